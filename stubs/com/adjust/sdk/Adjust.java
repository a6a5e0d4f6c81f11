// Stand-in for the Adjust SDK (an attribution service that can't be reached here): it gives the
// install an id at start and logs tracked events under the tag "Adjust".
package com.adjust.sdk;

import android.util.Log;

import java.util.UUID;

public class Adjust {
    private static String adid;
    private static AdjustAttribution attribution;

    public static void onCreate(AdjustConfig config) {
        // Id set at once, unlike Adjust, whose id comes from its server.
        adid = UUID.randomUUID().toString();
        Log.i("Adjust", "started " + config.appToken + " " + config.environment);
    }

    public static String getAdid() {
        return adid;
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", event.eventToken + " " + event.callbackParameters);
    }

    /** Hook: the id that Adjust's server has assigned, null before it has. */
    public static void setAdid(String assigned) {
        adid = assigned;
    }

    /** Hook: the attribution that Adjust's server reports for this install. */
    public static void setAttribution(AdjustAttribution reported) {
        attribution = reported;
    }
}
