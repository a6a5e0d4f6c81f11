package com.zenbevio;

import android.app.Activity;
import android.view.ViewGroup;

import com.bratetor.nlyo.qyit.qgychyzActivity;
import com.melsatro.SplashView;
import com.unity3d.player.UnityPlayer;
import com.zenbevio.auth.FacebookLogin;
import com.zenbevio.inapppurchase.InAppPurchaseAgent;
import com.zenbevio.maxsdk.MAXSdkAgent;
import com.zenbevio.utils.SdkUtils;
import com.zenbevio.yifan.YFDataAgentInvoker;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the part of the game's Unity scripts, which no Unity can run here: it starts the app under
 * Robolectric and calls the bridges as the scripts do. Run it with
 * `mvn -q test -Dtest=UnityHostExample`; each message that reaches Unity prints as a "Unity:" line.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        // Sends every Log call to stdout, which is how each message to Unity prints as a "Unity:"
        // line.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(qgychyzActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        UnityPlayer player = (UnityPlayer) content.getChildAt(0);

        // Every bridge is started before any of them is used below.
        SdkUtils.onCreate(activity);
        MAXSdkAgent.Initialize(activity);
        FacebookLogin.init(activity);
        // Same data shape as in BillingTest: a leading field, then the SKUs after '@'.
        InAppPurchaseAgent.Setup(activity, "false@coins_100#coins_500@vip_week");

        SplashView splash = new SplashView(player, activity);
        splash.showSplashView();
        splash.closeSplashView();
        // One second lets the 500 ms fade finish, so the splash view is gone before the ads show.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Ads are shown only when ready, as the scripts check readiness first.
        if (MAXSdkAgent.IsInterstitialAdReady()) {
            MAXSdkAgent.ShowInterstitialAd();
        }
        if (MAXSdkAgent.IsRewardedAdReady()) {
            MAXSdkAgent.ShowRewardedAd();
        }
        YFDataAgentInvoker.trackEvent("level_start", "level=1");
        FacebookLogin.login();
        InAppPurchaseAgent.buyProduct("coins_100");
    }
}
