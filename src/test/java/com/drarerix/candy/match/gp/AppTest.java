package com.drarerix.candy.match.gp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;

import com.adjust.sdk.Adjust;
import com.bratetor.nlyo.qyit.qgychyzActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void launcherStartsTheAppAndShowsThePlayer() {
        Activity activity = Robolectric.buildActivity(qgychyzActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertNotNull(Adjust.getAdid());
        assertTrue(ShadowLog.getLogsForTag("YFDataAgent").stream()
                .anyMatch(log -> log.msg.equals("MyApplication_onInitSuccess")));
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertFalse(activity.getWindow().hasFeature(Window.FEATURE_ACTION_BAR));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, content.getChildAt(0).getContext());
    }
}
