/*
 * Static bridge between the Unity game and BaseAgent, Adjust and Google Play services. onCreate
 * must run first: it stores the activity that getGAID and rateUs later use, turns off automatic
 * policy display and starts BaseAgent. Success is reported through a callback that sends
 * OnInitializedEvent to the Unity object SdkUtils. The lifecycle methods and most getters forward
 * straight to BaseAgent, while the Adjust-based getters turn missing data into empty strings.
 */
package com.zenbevio.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.InfoUpdateCallback;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

public class SdkUtils {
    private static final String LogTag = "SdkUtils";
    /**
     * Set only by onCreate; getGAID and rateUs read it and need it to be non-null.
     */
    private static Activity _activity;

    public static void onCreate(final Activity activity) {
        Log.i(LogTag, "setup start");
        _activity = activity;
        //关闭BaseAgent自动展示政策弹窗

        BaseAgent.autoShowPolicy(false);
        // Success comes back through onCall, which logs the geo and EU values and then notifies
        // Unity with an empty argument.
        BaseAgent.onCreate(activity, new InfoUpdateCallback() {
            @Override
            public void onCall() {
                Log.i(LogTag, "初始化成功");

                Log.i(LogTag,"geo:" + BaseAgent.getGeo());
                Log.i(LogTag,"isEu:" + BaseAgent.isEu());
                UnityPlayer.UnitySendMessage("SdkUtils", "OnInitializedEvent", "");
            }
        });

    }

    public static void onPause(Activity activity) {
        BaseAgent.onPause(activity);
    }

    public static void onResume(Activity activity) {
        BaseAgent.onResume(activity);
    }

    public static void onDestroy(Activity activity) {
        BaseAgent.onDestroy(activity);
    }

    public static String getOnlineParameters(String key) {
        return BaseAgent.getOnlineParameters(key);
    }

    public static String getGeo() {
        return BaseAgent.getGeo();
    }

    public static boolean isEu() {
        // BaseAgent gives EU status as an int; only 1 counts as EU, so 0 or any other value gives
        // false.
        return BaseAgent.isEu() == 1;
    }

    public static void setPolicyResult(boolean result) {
        BaseAgent.setPolicyResult(result);
    }

    /**
     * The back press is passed to Unity as OnBackButtonClickCallBack and is not handled on the
     * Android side.
     */
    public static void onBackPressed() {
        UnityPlayer.UnitySendMessage("SdkUtils", "OnBackButtonClickCallBack", "");
    }

    /**
     * AdvertisingIdClient refuses the main thread by throwing IllegalStateException; the generic
     * catch logs it, and the Adjust fallback follows.
     */
    public static String getGAID(){
        AdvertisingIdClient.Info idInfo = null;
        String strAdId = "";
        String adjustId = "";
        try {
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(_activity);
        } catch (IOException e) {
            Log.e("getGAID","IOException");
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e("getGAID","GooglePlayServicesNotAvailableException");
        } catch (Exception e) {
            Log.e("getGAID","Exception:" + e.toString());
        }

        // Example: with Play services absent, idInfo stays null and Adjust's adid is read; if that
        // is null too, TextUtils.isEmpty treats it as empty and the method returns an empty
        // string.
        if (idInfo != null && idInfo.getId() != null) {
            strAdId = idInfo.getId();
        }else {
            // Fall back to the Adjust id when no advertising id is available
            try {
                adjustId = Adjust.getAdid();
            }catch (Exception e) {
                Log.e("getGAID","Exception:" + e.toString());
            }
        }

        if (!TextUtils.isEmpty(strAdId)) {
            Log.i("getGAID", "return:gaid");
            return strAdId;
        }
        if (!TextUtils.isEmpty(adjustId)) {
            Log.i("getGAID", "return:adjustId");
            return adjustId;
        }
        Log.i("getGAID", "return:");
        return "";
    }

    public static void rateUs(){
        // The URL is built from the running package name, and setPackage limits the intent to the
        // Play Store app; without that app no activity matches, and startActivity throws
        // ActivityNotFoundException.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + _activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.android.vending");
        startActivity(_activity, intent);
    }

    public static String getPlayerSourceNetwork() {
        // A null attribution or a null network field gives an empty string instead of null.
        AdjustAttribution attribution = Adjust.getAttribution();
        if (attribution != null && attribution.network != null) {
            return attribution.network;
        }
        return "";
    }

    public static String getPlayerSourceCampaign() {
        AdjustAttribution attribution = Adjust.getAttribution();
        if (attribution != null && attribution.campaign != null) {
            return attribution.campaign;
        }
        return "";
    }

    /**
     * A null intent is ignored; otherwise the given activity starts it, and rateUs goes through
     * here.
     */
    public static void startActivity(Activity context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if(intent == null)
            return;
        context.startActivity(intent);
    }
}
