/*
 * Static entry points that let a Unity game drive MAX interstitial and rewarded ads. Initialize
 * must run first: it reads unit ids and an Adjust event token from string resources, builds both
 * ad wrappers with one shared listener, then starts the AppLovin SDK. Only the SDK completion
 * callback creates and loads the ads, attaches revenue tracking and sets isInitialized, and the
 * ready and show methods return early until then. Ad events come back through the shared listener,
 * which turns most of them into JSON messages for the Unity game object and reports clicks to
 * Adjust.
 */
package com.zenbevio.maxsdk;

import android.app.Activity;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class MAXSdkAgent {


    private static Activity _activity;
    /**
     * Set only inside the SDK init callback, after both ads were created, so the guards below keep
     * calls away from wrappers whose SDK ad does not exist yet.
     */
    private static boolean isInitialized = false;
    private static  InterstitialAd interstitialAd;
    private static RewardedAd rewardedAd;
    private static String ADLTVEventToken;

    /**
     * Returns false before initialization; after that the answer comes from the wrapper, which may
     * be true through AdsManager even when no MAX ad is loaded.
     */
    public static boolean IsInterstitialAdReady()
    {
        if (!isInitialized) return false;
        boolean result = interstitialAd.isAdReady();
        Log.i(Constant.LogTag, "IsInterstitialAdReady->" + result);
        return result;
    }

    /**
     * Does nothing before initialization, and the caller gets no event in that case.
     */
    public static void ShowInterstitialAd()
    {
        if (!isInitialized) return ;
        interstitialAd.showAd();
    }

    public static boolean IsRewardedAdReady()
    {
        if (!isInitialized) return false;
        boolean result = rewardedAd.isAdReady();
        Log.i(Constant.LogTag, "IsRewardedAdReady->" + result);
        return result;
    }

    public static void ShowRewardedAd()
    {
        if (!isInitialized) return ;
        rewardedAd.showAd();
    }

    public static void Initialize(final Activity activity)
    {
        _activity = activity;
        AdListener adListener = CreateAdListener();

        // Token for the Adjust event sent on each ad click.
        ADLTVEventToken = _activity.getResources().getString(R.string.adltv);
        String interstitialUnitId = _activity.getResources().getString(R.string.max_interstitial_unit_id);
        String videoUnitId = _activity.getResources().getString(R.string.max_video_unit_id);
        // Logs the device locale's country; the SDK's own country code is logged again after
        // initialization.
        String countryCode = activity.getResources().getConfiguration().locale.getCountry();
        Log.i(Constant.LogTag, "国家代码：" + countryCode);
        interstitialAd = new InterstitialAd(interstitialUnitId, activity);
        interstitialAd.setAdListener(adListener);
        rewardedAd = new RewardedAd(videoUnitId, activity);
        rewardedAd.setAdListener(adListener);

        // Selects MAX mediation before initializeSdk, so the setting is in place when the SDK
        // starts.
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        Log.i(Constant.LogTag, "MaxSdk准备初始化……");
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // Creating the ads here rather than above means MAX ads exist only once the SDK is
                // ready; each createAd also starts the first load.
                interstitialAd.createAd();
                rewardedAd.createAd();
                AdImpressionTracker adImpressionTracker = new AdImpressionTracker(activity);
                interstitialAd.setRevenueListener(adImpressionTracker);
                rewardedAd.setRevenueListener(adImpressionTracker);
                // The same tracker instance also receives ironSource impression data, so both
                // sources are logged through Firebase.
                IronSource.addImpressionDataListener(adImpressionTracker);
                String countryCode = AppLovinSdk.getInstance(activity).getConfiguration().getCountryCode();
                Log.i(Constant.LogTag, "国家代码：" + countryCode);
                isInitialized = true;
                Log.i(Constant.LogTag, "MaxSdk完成！");

            }
        });
    }

    //send message to unity
    private static void UnitySendMessage(MaxAd ad, String adType, int eventType) {
        // Builds the payload from the network name, creative id, ad type, an empty page, revenue
        // as score, and the event code; for example, a reward on the rewarded ad yields type
        // "video" and eventType 5.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", ad.getNetworkName());
            jsonObject.put("adId", ad.getCreativeId());
            jsonObject.put("type", adType);//广告类型
            jsonObject.put("page", "");
            jsonObject.put("score", ad.getRevenue());

            jsonObject.put("eventType", eventType);
            String data = jsonObject.toString();
            Log.i(Constant.LogTag, data);
            // Calls OnAdEvent on the "AdSdk" game object with the JSON string.
            UnityPlayer.UnitySendMessage(Constant.AdEventGameObjectName,"OnAdEvent", data);
        } catch (JSONException e) {
            // If building the JSON fails, the error is only logged and nothing is sent to Unity.
            Log.e(Constant.LogTag, "UnitySendMessageToAgentSdk转换数据异常");
            e.printStackTrace();
        }
    }

    /**
     * One listener shared by both ad wrappers; the type argument tells them apart.
     */
    private static AdListener CreateAdListener()
    {
        return new AdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd ad,final String type)
            {
                UnitySendMessage(ad, type, Constant.AdEvent.EVENT_ON_AD_LOAD_SUCCEEDED);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad,final String type) {
                UnitySendMessage(ad, type, Constant.AdEvent.EVENT_ON_AD_SHOW);
            }

            @Override
            public void onAdHidden(final MaxAd ad,final String type) {
                UnitySendMessage(ad, type, Constant.AdEvent.EVENT_ON_AD_CLOSED);
            }

            @Override
            public void onAdClicked(final MaxAd ad,final String type) {
                UnitySendMessage(ad, type, Constant.AdEvent.EVENT_ON_AD_CLICKED);
                // Each click is also reported to Adjust, with the DSP id and the ad type as
                // callback parameters.
                AdjustEvent adjustEvent = new AdjustEvent(ADLTVEventToken);
                //在广告被点击时调用
                adjustEvent.addCallbackParameter("ad_pid", ad.getDspId());
                //广告格式
                adjustEvent.addCallbackParameter("ad_adtype", type);
                Adjust.trackEvent(adjustEvent);
            }

            // No Unity message is sent here; MAXAd has already scheduled the retry.
            @Override
            public void onAdLoadFailed(final String adUnitId,final String type, final MaxError error)
            {
                //load failed will Reload itself
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad,final String type, final MaxError error)
            {
                UnitySendMessage(ad, type, Constant.AdEvent.EVENT_ON_AD_ERROR);
            }

            // Video start and completion are not forwarded; only onUserRewarded sends a message,
            // with code 5.
            @Override
            public void onRewardedVideoStarted(final MaxAd ad,final String type)
            {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad,String type) {

            }

            @Override
            public void onUserRewarded(final MaxAd ad, final String type, final MaxReward reward) {

                UnitySendMessage(ad, type, Constant.AdEvent.EVENT_ON_REWARDED);
            }
        };
    }

    /**
     * Relies on Initialize having stored _activity first.
     */
    public static void showMediationDebugger()
    {
        AppLovinSdk.getInstance(_activity).showMediationDebugger();
    }

}
