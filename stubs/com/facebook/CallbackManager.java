// Stand-in for Facebook's callback manager (Facebook sign-in can't be reached here). Logins answer
// at once, so no activity result is ever pending.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Always false here; Facebook's manager answers true for its own request codes.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
