/*
 * Checks that SdkUtils forwards the activity's lifecycle and policy result to BaseAgent and
 * answers the game's queries about country, EU membership, online parameters, advertising id,
 * rating and install source. Most tests first call SdkUtils.onCreate on a fresh game activity.
 * Results are read from messages sent to Unity's SdkUtils object, from BaseAgent log lines and
 * from a started intent, with inputs set directly on Adjust and BaseAgent.
 */
package com.zenbevio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.bratetor.nlyo.qyit.qgychyzActivity;
import com.fineboost.core.plugin.BaseAgent;
import com.zenbevio.UnityMessages;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {
    private static Activity startGame() {
        return Robolectric.buildActivity(qgychyzActivity.class).setup().get();
    }

    @Test
    public void startTellsUnityAndLifecycleReachesBaseAgent() {
        Activity activity = startGame();

        SdkUtils.onCreate(activity);
        SdkUtils.onPause(activity);
        SdkUtils.onResume(activity);
        SdkUtils.onDestroy(activity);

        // onCreate must send exactly one empty OnInitializedEvent.
        assertEquals(Arrays.asList(""), UnityMessages.to("SdkUtils.OnInitializedEvent"));
        // Only the first word of each BaseAgent line, the method name, is compared, and
        // containsAll lets other calls appear in any order.
        List<String> calls = ShadowLog.getLogsForTag("BaseAgent").stream()
                .map(log -> log.msg.split(" ")[0]).collect(Collectors.toList());
        assertTrue(calls.toString(), calls.containsAll(Arrays.asList("onPause", "onResume", "onDestroy")));
    }

    @Test
    public void geoIsTheDeviceCountryAndOnlyAnEuCountryIsEu() {
        SdkUtils.onCreate(startGame());
        assertEquals("US", SdkUtils.getGeo());
        assertFalse(SdkUtils.isEu());

        // The German qualifier is set and then a new game activity is started, with onCreate
        // called on it again, before geo is read; DE counts as EU and US does not.
        RuntimeEnvironment.setQualifiers("de-rDE");
        SdkUtils.onCreate(startGame());
        assertEquals("DE", SdkUtils.getGeo());
        assertTrue(SdkUtils.isEu());
    }

    @Test
    public void onlineParametersComeFromTheServerAndMissingOnesAreEmpty() {
        SdkUtils.onCreate(startGame());
        BaseAgent.setOnlineParameter("level_cap", "120");

        assertEquals("120", SdkUtils.getOnlineParameters("level_cap"));
        // A key the server never set comes back as the empty string, not null.
        assertEquals("", SdkUtils.getOnlineParameters("no_such_key"));
        // The flag passed to setPolicyResult reaches BaseAgent and shows as the log line
        // "setPolicyResult true".
        SdkUtils.setPolicyResult(true);
        assertTrue(ShadowLog.getLogsForTag("BaseAgent").stream()
                .anyMatch(log -> log.msg.equals("setPolicyResult true")));
    }

    @Test
    public void backButtonTellsUnity() {
        SdkUtils.onCreate(startGame());

        SdkUtils.onBackPressed();

        assertEquals(Arrays.asList(""), UnityMessages.to("SdkUtils.OnBackButtonClickCallBack"));
    }

    @Test
    public void advertisingIdFallsBackToTheAdjustIdThenToEmpty() {
        SdkUtils.onCreate(startGame());

        // With an Adjust id present, getGAID returns that id; after Adjust.setAdid(null) it
        // returns "" rather than null.
        assertEquals(Adjust.getAdid(), SdkUtils.getGAID());
        Adjust.setAdid(null);
        assertEquals("", SdkUtils.getGAID());
    }

    @Test
    public void rateUsOpensTheAppsPageInThePlayStore() {
        Activity activity = startGame();
        SdkUtils.onCreate(activity);

        // rateUs must start an ACTION_VIEW intent for the app's store page, pinned by package to
        // the Play Store app.
        SdkUtils.rateUs();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.match3.puzzle.magic.candy",
                intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void installSourceIsWhatAdjustReportsAndEmptyWhereItReportsNothing() {
        // Attribution is static, so it is reset before use; with no attribution at all, both
        // values are empty.
        Adjust.setAttribution(null);
        assertEquals("", SdkUtils.getPlayerSourceNetwork());
        assertEquals("", SdkUtils.getPlayerSourceCampaign());

        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Facebook Installs";
        Adjust.setAttribution(attribution);
        assertEquals("Facebook Installs", SdkUtils.getPlayerSourceNetwork());
        // A field the attribution leaves null also reads as empty, and setting campaign on the
        // same object afterwards shows that the attribution is read at each call.
        assertEquals("", SdkUtils.getPlayerSourceCampaign());

        attribution.campaign = "winter_sale";
        assertEquals("winter_sale", SdkUtils.getPlayerSourceCampaign());
    }
}
