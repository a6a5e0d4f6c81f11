/*
 * Configures the billing utility singleton from one delimited string sent by Unity and exposes
 * static purchase and product-detail calls. Setup parses the string and stores the in-app and
 * subscription SKU arrays plus their merged id list. It then builds the utility with one
 * YifanIAPUnityMessageListener registered for every callback it sets, so results reach Unity only
 * through that listener. Setup must run before buyProduct, subProduct or getAllSkuDetails, because
 * they read the static fields it assigns.
 */
package com.zenbevio.inapppurchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.SkuDetails;
import com.yifants.sdk.purchase.GoogleBillingUtil;

import java.util.ArrayList;
import java.util.List;

public class InAppPurchaseAgent {
    private static final String LogTag = "InAppPurchaseAgent";

    /**
     * Name of the Unity game object that receives every event the listener sends.
     */
    private static final String gameObjectName = "InAppPurchase";
    private static Activity currentActivity = null;
    private static GoogleBillingUtil billingUtil = null;
    //商品Id
    private static String[] inAppSKUs;
    private static String[] subsSKUs;

    //生成一个融合托那品的id数组
    private static List<String> productIds;

    /**
     * @param context unityActivity
     * @param data    解析数据
     */
    public static void Setup(Activity context, String data) {
        LogInfo("setup start..." + data);
        currentActivity = context;
        billingUtil = GoogleBillingUtil.getInstance();
        YifanIAPUnityMessageListener messageListener = new YifanIAPUnityMessageListener(billingUtil, gameObjectName);

        try {
            // Segments are the debug flag, the in-app SKUs and the subscription SKUs, separated by
            // '@', with SKUs inside a segment separated by '#'. For example,
            // "true@gem_10#gem_50@vip_month" gives debug on, in-app [gem_10, gem_50] and
            // subscription [vip_month]. Missing segments are skipped.
            String[] datas = data.split("@");

            boolean isDebugMode = false;

            // Only the exact lowercase string "true" turns debug mode on; any other first segment
            // leaves it off.
            if (datas.length > 0 && "true".equals(datas[0])) {
                isDebugMode = true;
            }
            if (datas.length > 1 && datas[1] != null) {
                inAppSKUs = datas[1].split("#");
                for (int i = 0; i < inAppSKUs.length; i++) {
                    LogInfo("sku:" + inAppSKUs[i]);
                }
            }
            if (datas.length > 2 && datas[2] != null) {
                subsSKUs = datas[2].split("#");
                for (int i = 0; i < subsSKUs.length; i++) {
                    LogInfo("subsku:" + subsSKUs[i]);
                }
            }

            // Ids are merged in-app first, then subscriptions, so the example yields [gem_10,
            // gem_50, vip_month]. getAllSkuDetails reads this list from the setup-success
            // callback, so it is filled before build starts setup.
            productIds = new ArrayList<>();
            if (inAppSKUs != null) {
                for (int i = 0; i < inAppSKUs.length; i++) {
                    productIds.add(inAppSKUs[i]);
                }
            }
            if (subsSKUs != null) {
                for (int i = 0; i < subsSKUs.length; i++) {
                    productIds.add(subsSKUs[i]);
                }
            }


            billingUtil
                    .setDebugAble(isDebugMode)
                    .setAutoVerifyPurchase(messageListener.CreateVerifyPurchaseUtil(currentActivity))//自动验证时使用
                    .setInAppSKUS(inAppSKUs)//内购SKU
                    .setSubsSKUS(subsSKUs)
                    .setAutoConsumeAsync(true)
                    .setOnStartSetupFinishedListener(messageListener)//开启setup监听
                    .setOnQueryUnConsumeOrderListener(messageListener)//开启查询未消耗订单监听
                    .setOnQueryFinishedListener(messageListener)//产品查询监听
                    .setOnPurchaseFinishedListener(messageListener)//商品购买监听
                    .setOnConsumeFinishedListener(messageListener)
                    .setOnQueryHistoryQurchaseListener(messageListener)
                    .setOnQueryPurchasesAsyncListener(messageListener)
                    .build(currentActivity);
        } catch (Exception e) {
            // Any parse or build exception, including one from a null data string, is reported to
            // Unity as a setup failure with the message "onSetupError".
            messageListener.onSetupError();
            e.printStackTrace();
        }

    }


    public static void buyProduct(final String productId) {
        LogInfo("buyProduct");
        billingUtil.purchaseInApp(currentActivity, productId);
    }

    public static void subProduct(final String productId) {
        LogInfo("subProduct");
        billingUtil.purchaseSubs(currentActivity, productId);
    }

    public static SkuDetails[] getAllSkuDetails() {
        // Holds one slot per merged product id, in the same order; the listener skips slots that
        // come back null.
        SkuDetails[] allDetail = new SkuDetails[productIds.size()];
        for (int i = 0; i < allDetail.length; i++) {
            allDetail[i] = billingUtil.getSkuDetail(productIds.get(i));
        }
        return allDetail;
    }

    private static void LogInfo(String msg) {
        Log.i(LogTag, msg);
    }
}
