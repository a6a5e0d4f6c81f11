// Stand-in for SafeDK's start hook. The ad-monitoring SDK it starts is not rebuilt here, so it
// does nothing.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
