/*
 * Launcher activity for the Unity player that removes the window title bar and otherwise keeps the
 * Unity player activity's default behaviour.
 */
package com.brivolio.eqkj;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

public class kjActivity extends com.unity3d.player.UnityPlayerActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The feature must be requested before super.onCreate builds the window content, because
        // requesting it after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
