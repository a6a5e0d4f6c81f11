/*
 * Unity player activity that hides the window title bar at creation; configuration changes go
 * straight to the base class.
 */
package com.bratetor.nlyo.qyit;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

public class qgychyzActivity extends com.unity3d.player.UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature can only be requested before content is set, so this comes ahead of
        // super.onCreate.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
