// Stand-in for the maker's SDK core and its config server (neither can be had here): the geo is
// the device's country, online parameters are what setOnlineParameter put, and there is no
// policy dialog; calls are logged under the tag "BaseAgent".
package com.fineboost.core.plugin;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BaseAgent {
    private static final String LogTag = "BaseAgent";
    private static final Set<String> EU_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE"));
    private static final Map<String, String> onlineParameters = new ConcurrentHashMap<>();
    private static String geo = "";

    public static void onCreate(Activity activity, InfoUpdateCallback callback) {
        geo = activity.getResources().getConfiguration().locale.getCountry();
        callback.onCall();
    }

    public static String getGeo() {
        return geo;
    }

    public static int isEu() {
        return EU_COUNTRIES.contains(geo) ? 1 : 0;
    }

    public static String getOnlineParameters(String key) {
        String value = onlineParameters.get(key);
        return value == null ? "" : value;
    }

    /** Hook: a value set on the maker's config server. */
    public static void setOnlineParameter(String key, String value) {
        onlineParameters.put(key, value);
    }

    public static void autoShowPolicy(boolean autoShow) {
        Log.i(LogTag, "autoShowPolicy " + autoShow);
    }

    public static void setPolicyResult(boolean result) {
        Log.i(LogTag, "setPolicyResult " + result);
    }

    public static void onPause(Activity activity) {
        Log.i(LogTag, "onPause " + activity.getClass().getName());
    }

    public static void onResume(Activity activity) {
        Log.i(LogTag, "onResume " + activity.getClass().getName());
    }

    public static void onDestroy(Activity activity) {
        Log.i(LogTag, "onDestroy " + activity.getClass().getName());
    }
}
