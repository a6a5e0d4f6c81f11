// Stand-in for the maker's wrapper of Google Play Billing (its source can't be had here), with
// the Play Store as a stand-in too: it sells what addProduct put, and the user pays only after
// setPaid(true).
package com.yifants.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleBillingUtil {
    private static final String TYPE_INAPP = "inapp";
    private static final String TYPE_SUBS = "subs";
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int OK = 0;
    private static final GoogleBillingUtil instance = new GoogleBillingUtil();
    private static final Map<String, SkuDetails> store = new ConcurrentHashMap<>();
    private static final Set<String> issuedOrders = ConcurrentHashMap.newKeySet();
    private static boolean paid;

    private final Map<String, SkuDetails> skuDetails = new ConcurrentHashMap<>();
    private String[] inAppSKUS;
    private String[] subsSKUS;
    private boolean autoConsume;
    private VerifyPurchaseUtil verifyPurchaseUtil;
    private OnStartSetupFinishedListener setupListener;
    private OnQueryFinishedListener queryListener;
    private OnPurchaseFinishedListener purchaseListener;
    private OnConsumeFinishedListener consumeListener;

    public static GoogleBillingUtil getInstance() {
        return instance;
    }

    /** Hook: a product set up in the Play Console, which the store then sells. */
    public static void addProduct(SkuDetails details) {
        store.put(details.getSku(), details);
    }

    /** Hook: the user pays for the purchases that follow (false: the user cancels). */
    public static void setPaid(boolean userPays) {
        paid = userPays;
    }

    static boolean issued(String orderId) {
        return issuedOrders.contains(orderId);
    }

    public GoogleBillingUtil setDebugAble(boolean debugAble) {
        return this;
    }

    public GoogleBillingUtil setAutoVerifyPurchase(VerifyPurchaseUtil util) {
        verifyPurchaseUtil = util;
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        inAppSKUS = skus;
        return this;
    }

    public GoogleBillingUtil setSubsSKUS(String[] skus) {
        subsSKUS = skus;
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsumeAsync) {
        autoConsume = autoConsumeAsync;
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        setupListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        queryListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        purchaseListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        consumeListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnQueryPurchasesAsyncListener(OnQueryPurchasesAsyncListener listener) {
        return this;
    }

    public GoogleBillingUtil build(Activity activity) {
        queryListener.onQuerySuccess(TYPE_INAPP, querySkuDetails(inAppSKUS));
        queryListener.onQuerySuccess(TYPE_SUBS, querySkuDetails(subsSKUS));
        setupListener.onSetupSuccess();
        return this;
    }

    private List<SkuDetails> querySkuDetails(String[] skus) {
        List<SkuDetails> details = new ArrayList<>();
        if (skus != null) {
            for (String sku : skus) {
                SkuDetails detail = store.get(sku);
                if (detail != null) {
                    skuDetails.put(sku, detail);
                    details.add(detail);
                }
            }
        }
        return details;
    }

    public SkuDetails getSkuDetail(String sku) {
        return skuDetails.get(sku);
    }

    public void purchaseInApp(Activity activity, String sku) {
        purchase(activity, sku, TYPE_INAPP);
    }

    public void purchaseSubs(Activity activity, String sku) {
        purchase(activity, sku, TYPE_SUBS);
    }

    /**
     * No purchase screen appears and no purchase is ever left pending, while the Play Store shows
     * its own screen and may hold a purchase pending until payment arrives.
     */
    private void purchase(Activity activity, String sku, String type) {
        // Only the store's list is checked, so an in-app product or subscription can be bought
        // again at once, which the Play Store refuses while the user still owns it.
        if (!store.containsKey(sku)) {
            purchaseListener.onPurchaseFailed(ITEM_UNAVAILABLE);
            return;
        }
        if (!paid) {
            purchaseListener.onPurchaseCanceled();
            return;
        }
        Purchase purchase;
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", activity.getPackageName())
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseToken", UUID.randomUUID().toString());
            // The signature is empty, while the Play Store signs each purchase's JSON with the
            // app's license key.
            purchase = new Purchase(json.toString(), "");
        } catch (JSONException e) {
            purchaseListener.onPurchaseError(e.getMessage());
            return;
        }
        issuedOrders.add(purchase.getOrderId());
        purchaseListener.onPurchaseCompleted(OK, purchase);
        if (verifyPurchaseUtil != null) {
            verifyPurchaseUtil.verify(purchase, type);
        }
        if (TYPE_INAPP.equals(type) && autoConsume) {
            // Consumption is reported here with no call to any store; on the Play Store an in-app
            // product stays owned until it is consumed.
            consumeListener.onConsumeSuccess(purchase.getPurchaseToken());
        }
    }

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int code);

        void onSetupError();
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int code, List<GooglePurchase> purchases);

        void onQueryUnConsumeFail(int code, String msg);
    }

    public interface OnQuerySubValidListener {
        void onQuerySubValidFinish(GooglePurchase purchase);

        void onQuerySubValidFail(String sku, int code, String msg);
    }

    public interface OnQueryPurchasesAsyncListener {
        void onQueryPurchasesAsyncCallback(String skuType, List<Purchase> purchases);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String skuType, int code, List<Purchase> purchases);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int code, Purchase purchase);

        void onPurchasePending(int code, Purchase purchase);

        void onPurchaseCanceled();

        void onPurchaseFailed(int code);

        void onPurchaseError(String msg);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int code, String purchaseToken);

        void onRepeatConsume(String msg);
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> skuDetails);

        void onQueryFail(int code, String skuType, List<SkuDetails> skuDetails);

        void onQueryError();
    }
}
