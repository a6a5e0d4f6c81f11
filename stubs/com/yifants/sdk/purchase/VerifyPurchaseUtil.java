// Stand-in for the maker's purchase check on its server (neither can be had here): it passes an
// order that the Play Store stand-in issued and refuses any other.
package com.yifants.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

public class VerifyPurchaseUtil {
    private static final int ERROR_UNKNOWN_ORDER = 1;
    private static final VerifyPurchaseUtil instance = new VerifyPurchaseUtil();

    private OnVerifyPurchaseListener listener;

    public static VerifyPurchaseUtil getInstance() {
        return instance;
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int maxVerifyTime) {
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        this.listener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        return this;
    }

    void verify(Purchase purchase, String purchaseType) {
        GooglePurchase googlePurchase = new GooglePurchase(purchase.getSkus().get(0), purchase.getOrderId(), purchaseType);
        if (GoogleBillingUtil.issued(purchase.getOrderId())) {
            listener.onVerifyFinish(googlePurchase);
        } else {
            listener.onVerifyError(ERROR_UNKNOWN_ORDER, googlePurchase);
        }
    }

    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase purchase);

        void onVerifyError(int code, GooglePurchase purchase);
    }
}
