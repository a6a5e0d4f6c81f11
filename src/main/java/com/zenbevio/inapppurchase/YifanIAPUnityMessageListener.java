/*
 * Forwards billing-library callbacks to a Unity game object through UnityPlayer.UnitySendMessage,
 * turning results into plain strings or JSON. Setup outcomes go to OnSetupFinishedEvent; on
 * success a product price map built from InAppPurchaseAgent.getAllSkuDetails follows on
 * OnUpdateProductDetailEvent. Purchase outcomes go to OnPurchaseCompletedEvent or
 * OnPurchaseCanceledEvent, and verification built by CreateVerifyPurchaseUtil goes to
 * OnVerifyPurchaseCompletedEvent. Consume, query, history and subscription-validity callbacks only
 * write to the log. Price fields are added only when the GoogleBillingUtil passed to the
 * constructor returns details for the product.
 */
package com.zenbevio.inapppurchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fineboost.utils.StringUtils;
import com.unity3d.player.UnityPlayer;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能:内购事件监听类
 */

public class YifanIAPUnityMessageListener implements GoogleBillingUtil.OnStartSetupFinishedListener
        , GoogleBillingUtil.OnQueryUnConsumeOrderListener
        , GoogleBillingUtil.OnQuerySubValidListener
        , GoogleBillingUtil.OnQueryPurchasesAsyncListener
        , GoogleBillingUtil.OnQueryHistoryQurchaseListener
        , GoogleBillingUtil.OnPurchaseFinishedListener
        , GoogleBillingUtil.OnConsumeFinishedListener
        , GoogleBillingUtil.OnQueryFinishedListener {

    /**
     * Target of every UnitySendMessage call; the Unity script on that object must define the event
     * methods named in the sends.
     */
    private String gameObjectName;
    private boolean debugMode = false;
    /**
     * Used here only to look up SkuDetails for the price fields of purchase and verification JSON.
     */
    private GoogleBillingUtil billingUtil;

    public YifanIAPUnityMessageListener(GoogleBillingUtil util, String gameObjectName) {
        billingUtil = util;
        this.gameObjectName = gameObjectName;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }


    @Override
    public void onConsumeSuccess(String purchaseToken) {
        // Consume results are only logged; Unity is not told about them.
        LogInfo("onConsumeSuccess." , purchaseToken);
    }

    @Override
    public void onConsumeFail(int code, String purchaseToken) {
        LogInfo("onConsumeFail." , purchaseToken , responseCodeToMessage(code));
    }

    @Override
    public void onRepeatConsume(String msg) {
        LogInfo("onRepeatConsume." , msg);
    }

    @Override
    public void onPurchaseCompleted(int code, Purchase purchase) {
        // To Unity, an empty error means success. BillingResponseCode.OK is 0, so any other code
        // is turned into its readable message, while the purchase details are still sent.
        String message = "";
        if(code != 0){
            message = responseCodeToMessage(code);
        }
        UnitySendMessageOnPurchaseFinished(message , purchase);
        LogInfo("onPurchaseCompleted." , message , "" ,  purchase);
    }

    @Override
    public void onPurchasePending(int code, Purchase purchase) {
        // Pending purchases are only logged, so Unity gets no event until a later completion or
        // failure callback.
        LogInfo("onPurchasePending." , "" , responseCodeToMessage(code) ,  purchase);
    }

    @Override
    public void onPurchaseCanceled() {
        // Cancellation uses its own event with an empty payload instead of
        // OnPurchaseCompletedEvent.
        UnitySendMessageOnPurchaseCanceled();
        LogInfo("onPurchaseCanceled");
    }

    @Override
    public void onPurchaseFailed(int code) {
        // With a null purchase the JSON carries only the error key, for example {"error":"Network
        // connection is down"} for SERVICE_UNAVAILABLE.
        UnitySendMessageOnPurchaseFinished(responseCodeToMessage(code) , null);
        LogInfo("onPurchaseFailed","",responseCodeToMessage(code));
    }

    @Override
    public void onPurchaseError(String msg) {
        UnitySendMessageOnPurchaseFinished(msg , null);
        LogInfo("onPurchaseError","",msg);
    }

    @Override
    public void onPurchaseHistoryResponse(String skuType, int code, List<Purchase> purchases) {
        LogInfo("onPurchaseHistoryResponse","",responseCodeToMessage(code));
    }

    @Override
    public void onQueryPurchasesAsyncCallback(String skuType, List<Purchase> purchases) {
        LogInfo("onQueryPurchasesAsyncCallback");
    }

    @Override
    public void onQuerySubValidFinish(GooglePurchase purchase) {
        LogInfo("onQuerySubValidFinish");
    }

    @Override
    public void onQuerySubValidFail(String sku, int code, String msg) {
        LogInfo("onQuerySubValidFail","",responseCodeToMessage(code));
    }

    @Override
    public void onQueryUnConsumeSuccess(int code, List<GooglePurchase> purchases) {
        LogInfo("onSetupSuccess","",responseCodeToMessage(code));
    }

    @Override
    public void onQueryUnConsumeFail(int code, String msg) {
        LogInfo("onSetupSuccess","",msg);
    }

    @Override
    public void onSetupSuccess() {
        // The empty success message is sent before the product map, so Unity sees setup complete
        // before prices arrive.
        UnitySendMessageOnSetupFinished("");
        UnitySendMessageOnUpdateProductDetail();
        LogInfo("onSetupSuccess");
    }

    @Override
    public void onSetupFail(int code) {
        // Failures send a non-empty readable message; Unity tells success from failure only by
        // whether the string is empty.
        UnitySendMessageOnSetupFinished(responseCodeToMessage(code));
        LogInfo("onSetupFail","",responseCodeToMessage(code));
    }

    @Override
    public void onSetupError() {
        // Reached from InAppPurchaseAgent.Setup when parsing or building throws; it reuses the
        // same setup event with a fixed text.
        UnitySendMessageOnSetupFinished("onSetupError");
        LogInfo("onSetupError");
    }

    private void UnitySendMessageOnSetupFinished(String msg) {
        UnityPlayer
                .UnitySendMessage
                        (
                                gameObjectName
                                , "OnSetupFinishedEvent"
                                , msg
                        );
    }

    private void UnitySendMessageOnUpdateProductDetail() {

        // The array follows the agent's merged product id order; entries without loaded details
        // are null and are left out below.
        SkuDetails[] allDetail = InAppPurchaseAgent.getAllSkuDetails();

        if (allDetail == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < allDetail.length; i++) {
            SkuDetails detail = allDetail[i];
            if(detail != null){
                try {
                    // Each value is itself a JSON string, not a nested object, so the payload
                    // looks like {"gem_10":"{\"productId\":\"gem_10\",...}"} and Unity must parse
                    // it twice.
                    jsonObject.put(detail.getSku(), SkuDetails2Json(detail));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        UnityPlayer
                .UnitySendMessage
                        (
                                gameObjectName
                                , "OnUpdateProductDetailEvent"
                                , jsonObject.toString()
                        );
    }

    /**
     * Builds the verification utility that InAppPurchaseAgent.Setup installs through
     * setAutoVerifyPurchase. Verified purchases are reported to Unity with an empty error, while
     * verification errors are only logged.
     */
    public VerifyPurchaseUtil CreateVerifyPurchaseUtil(Activity mainActivity) {
        VerifyPurchaseUtil util = VerifyPurchaseUtil.getInstance();

        return util.setMaxVerifyTime(15)
                .setOnVerifyPurchaseListener(new VerifyPurchaseUtil.OnVerifyPurchaseListener() {
                    @Override
                    public void onVerifyFinish(GooglePurchase purchase) {

                        LogInfo("内购验证成功" + (purchase != null ? purchase.getProductId() : null));

                        try {
                            JSONObject jsonObject = new JSONObject();
                            // The error key is always present and empty here, so the message has
                            // the same shape as OnPurchaseCompletedEvent even when the purchase is
                            // null.
                            jsonObject.put("error", "");

                            if (purchase != null) {
                                String productId = purchase.getProductId();
                                jsonObject.put("productId", productId);
                                jsonObject.put("orderId", purchase.getOrderId());
                                // Unlike the purchase event, the verification payload also carries
                                // the purchase type.
                                jsonObject.put("purchaseType", purchase.getPurchaseType());

                                SkuDetails skuDetails = billingUtil.getSkuDetail(productId);
                                if (skuDetails != null) {
                                    jsonObject.put("priceCurrencyCode", skuDetails.getPriceCurrencyCode());
                                    jsonObject.put("priceDisplay", skuDetails.getPrice());
                                    // Converts micros to major units with two decimals and a US
                                    // dot separator whatever the device locale; for example,
                                    // 1990000 micros becomes 1.99f and then "1.99".
                                    jsonObject.put("price", new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US)).format(skuDetails.getPriceAmountMicros() / 1000000f));
                                }
                            }

                            String message = jsonObject.toString();
                            LogInfo("OnVerifyPurchaseCompletedEvent->" + message);
                            UnityPlayer
                                    .UnitySendMessage
                                            (gameObjectName
                                                    , "OnVerifyPurchaseCompletedEvent"
                                                    , message);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onVerifyError(int code, GooglePurchase googlePurchase) {
                        // Unity receives no message for a verification error.
                        LogInfo("内购验证失败, 错误码->" + code + ", " + googlePurchase.getProductId());
                    }
                })
                .build(mainActivity);
    }

    private void UnitySendMessageOnPurchaseCanceled() {
        UnityPlayer
                .UnitySendMessage
                        (
                                gameObjectName
                                , "OnPurchaseCanceledEvent"
                                , ""
                        );
    }

    private void UnitySendMessageOnPurchaseFinished(String error, Purchase purchase) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", error);
            if (purchase != null) {
                // Only the first SKU of the purchase is reported and used for the price lookup.
                jsonObject.put("productId", purchase.getSkus().get(0));
                jsonObject.put("orderId", purchase.getOrderId());

                SkuDetails skuDetails = billingUtil.getSkuDetail(purchase.getSkus().get(0));
                // Price fields are omitted when the utility has no details for that SKU, so Unity
                // must treat them as optional.
                if (skuDetails != null) {
                    jsonObject.put("priceCurrencyCode", skuDetails.getPriceCurrencyCode());
                    jsonObject.put("priceDisplay", skuDetails.getPrice());
                    jsonObject.put("price", new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US)).format(skuDetails.getPriceAmountMicros() / 1000000f));
                }
            }

            String message = jsonObject.toString();
            LogInfo("OnPurchaseCompletedEvent->" + message);
            UnityPlayer
                    .UnitySendMessage
                            (
                                    gameObjectName
                                    , "OnPurchaseCompletedEvent"
                                    , message
                            );

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void UnitySendMessageOnVerifyPurchaseFinished(int code, GooglePurchase googlePurchase) {

        LogInfo("内购验证成功" + (googlePurchase != null ? googlePurchase.getProductId() : null));

        try {
            JSONObject jsonObject = new JSONObject();
            // The error field holds the numeric code as text, for example code 3 becomes "3",
            // rather than a readable message or an empty string.
            jsonObject.put("error", "" + code);

            if (googlePurchase != null) {
                String productId = googlePurchase.getProductId();
                jsonObject.put("productId", productId);
                jsonObject.put("orderId", googlePurchase.getOrderId());
                jsonObject.put("purchaseType", googlePurchase.getPurchaseType());

                SkuDetails skuDetails = billingUtil.getSkuDetail(productId);
                if (skuDetails != null) {
                    jsonObject.put("priceCurrencyCode", skuDetails.getPriceCurrencyCode());
                    jsonObject.put("priceDisplay", skuDetails.getPrice());
                    jsonObject.put("price", new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US)).format(skuDetails.getPriceAmountMicros() / 1000000f));
                }
            }

            String message = jsonObject.toString();
            LogInfo("OnVerifyPurchaseCompletedEvent->" + message);
            UnityPlayer
                    .UnitySendMessage
                            (gameObjectName
                                    , "OnVerifyPurchaseCompletedEvent"
                                    , message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string for null details. Otherwise it returns a JSON string with the id,
     * currency code, display price and formatted amount, using the same price rule as the purchase
     * events.
     */
    private String SkuDetails2Json(SkuDetails details) {
        if (details == null) {
            return "";
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("productId", details.getSku());
            jsonObject.put("priceCurrencyCode", details.getPriceCurrencyCode());
            jsonObject.put("priceDisplay", details.getPrice());
            jsonObject.put("price", new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US)).format(details.getPriceAmountMicros() / 1000000f));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    private void LogInfo(String msg) {
        LogInfo(msg , "" , "" , null);
    }

    private void LogInfo(String msg , String purchaseToken) {
        LogInfo(msg , purchaseToken , "" , null);
    }

    private void LogInfo(String msg, String purchaseToken , String responseMsg) {
        LogInfo(msg , purchaseToken , responseMsg , null);
    }

    private void LogInfo(String msg, String purchaseToken , String responseMsg , Purchase purchase ) {
        // Empty token and response strings are left out. For example, LogInfo("onConsumeFail.",
        // "tok", "Success") logs "onConsumeFail. purchaseToken:tok responseMsg:Success".
        if(!StringUtils.isEmpty(purchaseToken)){
            msg += " purchaseToken:" + purchaseToken;
        }
        if(!StringUtils.isEmpty(responseMsg)){
            msg += " responseMsg:" + responseMsg;
        }

        if(purchase != null && purchase.getSkus()!=null){
            msg += " skuId:";
            // Each SKU is followed by ", ", so two SKUs give " skuId:a, b, ".
            for (String sku : purchase.getSkus()) {
                msg += sku + ", ";
            }
        }
        // Uses the same tag as InAppPurchaseAgent, so one log filter shows the output of both
        // classes.
        Log.i("InAppPurchaseAgent", msg);
    }

    @Override
    public void onQuerySuccess(String skuType, List<SkuDetails> skuDetails) {
        // Query results are not forwarded; Unity gets prices only through the setup-success map
        // and the purchase and verification payloads.
        LogInfo("onQuerySuccess");
    }

    @Override
    public void onQueryFail(int code, String skuType, List<SkuDetails> skuDetails) {
        LogInfo("onQueryFail","",responseCodeToMessage(code));
    }

    @Override
    public void onQueryError() {
        LogInfo("onQueryError");
    }

    // Maps Google Play billing response codes to readable messages
    private static String responseCodeToMessage(int responseCode){
        // The returned text is used for both log output and Unity error strings; any code without
        // a case below returns "unknown error".
        switch (responseCode) {
            case BillingResponseCode.FEATURE_NOT_SUPPORTED:
                return "FEATURE_NOT_SUPPORTED";
            case BillingResponseCode.SERVICE_DISCONNECTED:
                return "Play Store service is not connected now - potentially transient state";
            // OK maps to "Success" here, but onPurchaseCompleted skips this call for code 0, so
            // Unity gets an empty error instead.
            case BillingResponseCode.OK:
                return "Success";
            case BillingResponseCode.USER_CANCELED:
                return "User pressed back or canceled a dialog";
            case BillingResponseCode.SERVICE_UNAVAILABLE:
                return "Network connection is down";
            case BillingResponseCode.BILLING_UNAVAILABLE:
                return "Billing API version is not supported for the type requested";
            case BillingResponseCode.ITEM_UNAVAILABLE:
                return "Requested product is not available for purchase ";
            case BillingResponseCode.DEVELOPER_ERROR:
                return "Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest error during the API action";
            case BillingResponseCode.ERROR:
                return "Fatal error during the API action";
            case BillingResponseCode.ITEM_ALREADY_OWNED:
                return "Failure to purchase since item is already owned";
            case BillingResponseCode.ITEM_NOT_OWNED:
                return "Failure to consume since item is not owned";
        }
        return "unknown error";
    }
}
