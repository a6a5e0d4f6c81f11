// Stand-in for the maker's application SDK (its source can't be had here). What it sets up in the
// real SDK is stood in for by the other files of stubs/, so init does nothing.
package com.yifants.sdk;

import android.app.Application;

public class BaseApplication {
    public static void init(Application application) {
    }
}
