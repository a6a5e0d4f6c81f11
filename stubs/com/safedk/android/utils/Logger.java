// Stand-in for SafeDK's logger (an ad-monitoring SDK not to be had here): logs under "SafeDK".
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
