package com.zenbevio.adjust;

import android.app.Application;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.unity3d.player.R;

/**
 * Starts Adjust for the whole app. GameApplication calls onCreate once, before anything reads the
 * Adjust id or tracks an event.
 */
public class AdjustAgent {
    private static final String LogTag = "AdjustAgent";

    public static void onCreate(Application application) {
        Log.i(LogTag, "setup start");
        // Every build starts Adjust in the production environment; nothing here switches to a
        // sandbox.
        String appToken = application.getResources().getString(R.string.adjust_app_token);
        AdjustConfig config = new AdjustConfig(application, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(config);
    }
}
