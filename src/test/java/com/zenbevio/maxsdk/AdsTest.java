/*
 * Checks MAXSdkAgent and its interstitial and rewarded ads by reading the AdSdk.OnAdEvent messages
 * sent to Unity, each reduced to "type:eventType", along with log lines by tag. Initialize loads
 * both ads, and showing an ad reports its events and loads the next one. A tap also tracks an
 * Adjust event, and impressions from MAX and IronSource reach Firebase Analytics logs. Tests that
 * compare only one step's output clear the log first, because UnityMessages reads the whole log.
 */
package com.zenbevio.maxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxFullscreenAd;
import com.bratetor.nlyo.qyit.qgychyzActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.zenbevio.UnityMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Every test that calls this gets both ads loaded, which has already sent interstitial:1 and
     * video:1.
     */
    private static Activity startAds() {
        Activity activity = Robolectric.buildActivity(qgychyzActivity.class).setup().get();
        MAXSdkAgent.Initialize(activity);
        return activity;
    }

    /** Each AdSdk.OnAdEvent as "type:eventType". */
    private static List<String> adEvents() throws JSONException {
        List<String> events = new ArrayList<>();
        for (String message : UnityMessages.to("AdSdk.OnAdEvent")) {
            JSONObject event = new JSONObject(message);
            events.add(event.getString("type") + ":" + event.getInt("eventType"));
        }
        return events;
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** An interstitial that counts the reloads that MAXAd asks for. */
    private static class CountedInterstitialAd extends InterstitialAd {
        int loads;

        CountedInterstitialAd(String adUnitId, Activity activity) {
            super(adUnitId, activity);
        }

        @Override
        protected void loadAd() {
            loads++;
            super.loadAd();
        }
    }

    @Test
    public void initializeLoadsBothAds() throws JSONException {
        startAds();

        // Event 1 follows each load, and the interstitial is loaded before the rewarded video.
        assertEquals(Arrays.asList("interstitial:1", "video:1"), adEvents());
        assertTrue(MAXSdkAgent.IsInterstitialAdReady());
        assertTrue(MAXSdkAgent.IsRewardedAdReady());
    }

    @Test
    public void shownAdsTellUnityAndLoadAgain() throws JSONException {
        startAds();
        // Clears the events Initialize sent, so only the show sequence is compared.
        ShadowLog.clear();

        MAXSdkAgent.ShowInterstitialAd();
        MAXSdkAgent.ShowRewardedAd();

        // The interstitial sends 7, 1, 6 and the video sends 7, 5, 1, 6; in both, the 1 that
        // Initialize also produced comes before 6, and the ads are ready again afterwards.
        assertEquals(Arrays.asList("interstitial:7", "interstitial:1", "interstitial:6",
                "video:7", "video:5", "video:1", "video:6"), adEvents());
        assertTrue(MAXSdkAgent.IsInterstitialAdReady());
        assertTrue(MAXSdkAgent.IsRewardedAdReady());
    }

    @Test
    public void tappedAdTellsUnityAndAdjust() throws JSONException {
        startAds();
        ShadowLog.clear();
        // setUserTaps is static, so it is reset in finally and later shows are not tapped.
        MaxFullscreenAd.setUserTaps(true);
        try {
            MAXSdkAgent.ShowInterstitialAd();
        } finally {
            MaxFullscreenAd.setUserTaps(false);
        }

        assertTrue(adEvents().contains("interstitial:4"));
        // The tap tracks exactly one Adjust event, logged as its token followed by its callback
        // parameters, here ad_adtype=interstitial.
        assertEquals(Arrays.asList("adltv_placeholder {ad_adtype=interstitial}"), logs("Adjust"));
    }

    @Test
    public void failedLoadsRetryWithDoublingDelaysAndFailedDisplaysReload() {
        Activity activity = Robolectric.buildActivity(qgychyzActivity.class).setup().get();
        // With an empty ad unit id each load fails, so the chain of retries below keeps going.
        CountedInterstitialAd failing = new CountedInterstitialAd("", activity);
        failing.createAd();
        // The delays double from 2 seconds and stop growing at 64, so the seventh retry waits 64
        // seconds again rather than 128.
        long[] delaysSeconds = {2, 4, 8, 16, 32, 64, 64};
        for (int retry = 0; retry < delaysSeconds.length; retry++) {
            // Idling one millisecond short of the delay must not retry, and the next millisecond
            // must; idle time adds up, so each delay is measured from the previous retry.
            ShadowLooper.idleMainLooper(delaysSeconds[retry] * 1000 - 1, TimeUnit.MILLISECONDS);
            assertEquals("before retry " + (retry + 1), retry, failing.loads);
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            assertEquals("retry " + (retry + 1), retry + 1, failing.loads);
        }

        CountedInterstitialAd shown = new CountedInterstitialAd("unit", activity);
        shown.createAd();
        // loads counts only calls made after createAd, so 1 means the display failure asked for
        // one reload at once, with no delay, and the ad is ready again.
        shown.onAdDisplayFailed(new MaxAd("unit", MaxAdFormat.INTERSTITIAL), new MaxError());
        assertEquals(1, shown.loads);
        assertTrue(shown.isAdReady());
    }

    @Test
    public void adRevenueFromMaxAndIronSourceReachesFirebase() {
        startAds();
        ShadowLog.clear();

        MAXSdkAgent.ShowInterstitialAd();
        // The IronSource impression is reported directly with revenue 0.012, while the MAX
        // impression comes from showing the interstitial.
        IronSource.reportImpression(new ImpressionData("unityads", "rewarded_video", "Default", 0.012));

        List<String> impressions = logs("FirebaseAnalytics");
        // MAX's impression is taken as the first Firebase line and IronSource's as the last, so
        // other lines may sit between them.
        String max = impressions.get(0);
        assertTrue(max, max.startsWith("ad_impression "));
        assertTrue(max, max.contains("ad_platform=appLovin"));
        assertTrue(max, max.contains("ad_format=INTER"));
        assertTrue(max, max.contains("ad_unit_name=max_interstitial_placeholder"));
        assertTrue(max, max.contains("currency=USD"));
        String ironSource = impressions.get(impressions.size() - 1);
        assertTrue(ironSource, ironSource.contains("ad_platform=ironSource"));
        assertTrue(ironSource, ironSource.contains("ad_source=unityads"));
        assertTrue(ironSource, ironSource.contains("ad_format=rewarded_video"));
        assertTrue(ironSource, ironSource.contains("ad_unit_name=Default"));
        assertTrue(ironSource, ironSource.contains("value=0.012"));
    }

    @Test
    public void mediationDebuggerReachesAppLovin() {
        startAds();

        MAXSdkAgent.showMediationDebugger();

        // The debugger call must produce exactly one AppLovinSdk log line.
        assertEquals(Arrays.asList("mediation debugger shown, provider max"), logs("AppLovinSdk"));
    }
}
