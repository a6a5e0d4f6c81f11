/*
 * Starts the game's screens under Robolectric and checks what start-up leaves behind: the
 * application class, an Adjust id, the data agent's init log, MultiDex logs, a window without a
 * title, and a UnityPlayer as the first child of the content view that stays the same through a
 * rotation. The splash tests wrap that player in a SplashView and check its animations and when
 * its view is removed.
 */
package com.drarerix.candy.match.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.adjust.sdk.Adjust;
import com.bratetor.nlyo.qyit.qgychyzActivity;
import com.brivolio.eqkj.kjActivity;
import com.garberia.rxue.jluwqn.hdg.tmhmjfxActivity;
import com.melsatro.SplashView;
import com.renbelix.wiild.ijyrxuh.zmActivity;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Finds the player as the first child of android.R.id.content; if a screen put another view
     * there first, the cast would throw ClassCastException.
     */
    private static UnityPlayer playerOf(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (UnityPlayer) content.getChildAt(0);
    }

    @Test
    public void launcherStartsTheAppAndShowsThePlayer() {
        // setup() runs create, start, resume and visible, so application start and window setup
        // are done before the checks below.
        Activity activity = Robolectric.buildActivity(qgychyzActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // Only checks that Adjust was started and gave an id; the id's value is not compared.
        assertNotNull(Adjust.getAdid());
        assertTrue(ShadowLog.getLogsForTag("YFDataAgent").stream()
                .anyMatch(log -> log.msg.equals("MyApplication_onInitSuccess")));
        assertFalse(ShadowLog.getLogsForTag("MultiDex").isEmpty());
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertFalse(activity.getWindow().hasFeature(Window.FEATURE_ACTION_BAR));
        assertSame(activity, playerOf(activity).getContext());
    }

    @Test
    public void everyGameScreenOpensWithoutTitleAndKeepsItsPlayerOnRotation() {
        for (Class<? extends Activity> screen : Arrays.asList(
                qgychyzActivity.class, kjActivity.class, tmhmjfxActivity.class, zmActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Activity activity = controller.get();
            UnityPlayer player = playerOf(activity);
            assertTrue(screen.getName(), activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));

            // Copies the current configuration and changes only orientation and size; 800 by 400
            // dp is wider than tall, as landscape is.
            Configuration landscape = new Configuration(activity.getResources().getConfiguration());
            landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
            landscape.screenWidthDp = 800;
            landscape.screenHeightDp = 400;
            // configurationChange recreates the activity unless the activity handles the change
            // itself, so the two assertSame checks below pass only when the screen keeps both its
            // activity and its player.
            controller.configurationChange(landscape);

            assertSame(screen.getName(), activity, controller.get());
            assertSame(screen.getName(), player, playerOf(activity));
        }
    }

    @Test
    public void splashSpinsTheStarThenFadesAndIsRemoved() {
        Activity activity = Robolectric.buildActivity(qgychyzActivity.class).setup().get();
        UnityPlayer player = playerOf(activity);
        SplashView splash = new SplashView(player, activity);

        splash.showSplashView();
        // Showing adds one child to the player, and the star in that child spins by a
        // RotateAnimation of 3000 ms that repeats without end.
        assertEquals(1, player.getChildCount());
        Animation spin = player.getChildAt(0).findViewById(R.id.slash_star).getAnimation();
        assertTrue(spin instanceof RotateAnimation);
        assertEquals(3000, spin.getDuration());
        assertEquals(Animation.INFINITE, spin.getRepeatCount());

        // Closing starts a 500 ms fade on that same child but leaves it attached; removal waits on
        // the main looper, so the count drops to 0 only after idling one second, which is past the
        // end of the fade.
        splash.closeSplashView();
        Animation fade = player.getChildAt(0).getAnimation();
        assertTrue(fade instanceof AlphaAnimation);
        assertEquals(500, fade.getDuration());
        assertEquals(1, player.getChildCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, player.getChildCount());
    }

    @Test
    public void splashCloseBeforeShowDoesNothingAndTwoClosesRemoveItOnce() {
        Activity activity = Robolectric.buildActivity(qgychyzActivity.class).setup().get();
        UnityPlayer player = playerOf(activity);
        SplashView splash = new SplashView(player, activity);

        // A close with nothing shown must not throw and must leave no view behind.
        splash.closeSplashView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, player.getChildCount());

        splash.showSplashView();
        splash.closeSplashView();
        // A second close during the fade must not throw or remove the view twice; the player still
        // ends with no children.
        splash.closeSplashView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, player.getChildCount());
    }
}
