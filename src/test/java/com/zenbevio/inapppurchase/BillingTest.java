/*
 * Checks InAppPurchaseAgent against a store that sells two products: coins_100 as in-app at 0.99
 * USD and vip_week as a subscription at 4.99 USD. Setup takes a string of a leading field followed
 * by SKU names. The tests read the messages sent to Unity's InAppPurchase object for setup,
 * product details, completed, cancelled and verified purchases. Purchases are cancelled unless
 * GoogleBillingUtil.setPaid(true) is in effect.
 */
package com.zenbevio.inapppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;
import com.bratetor.nlyo.qyit.qgychyzActivity;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.zenbevio.UnityMessages;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private Activity activity;

    @Before
    public void openStore() throws JSONException {
        // Both products are registered before every test, so that Setup can find and report their
        // details.
        GoogleBillingUtil.addProduct(product("coins_100", "inapp", 990000));
        GoogleBillingUtil.addProduct(product("vip_week", "subs", 4990000));
        activity = Robolectric.buildActivity(qgychyzActivity.class).setup().get();
    }

    /**
     * Builds SkuDetails from Play's JSON form; the price string is "$" plus priceMicros /
     * 1000000f, so 990000 gives "$0.99" and 4990000 gives "$4.99".
     */
    private static SkuDetails product(String sku, String type, long priceMicros) throws JSONException {
        return new SkuDetails(new JSONObject().put("productId", sku).put("type", type)
                .put("price", "$" + priceMicros / 1000000f).put("price_amount_micros", priceMicros)
                .put("price_currency_code", "USD").toString());
    }

    @Test
    public void setupSendsTheDetailsOfEachSkuTheStoreSells() throws JSONException {
        // coins_unsold is requested but not sold, so the details hold exactly the two sold SKUs,
        // and a successful setup sends an empty message.
        InAppPurchaseAgent.Setup(activity, "debug@coins_100#coins_unsold@vip_week");

        assertEquals(Collections.singletonList(""), UnityMessages.to("InAppPurchase.OnSetupFinishedEvent"));
        JSONObject details = new JSONObject(UnityMessages.to("InAppPurchase.OnUpdateProductDetailEvent").get(0));
        assertEquals(2, details.length());
        JSONObject coins = new JSONObject(details.getString("coins_100"));
        assertEquals("coins_100", coins.getString("productId"));
        assertEquals("USD", coins.getString("priceCurrencyCode"));
        // The exact price strings Unity receives are pinned here: ".99" for coins_100 and "4.99"
        // for vip_week.
        assertEquals(".99", coins.getString("price"));
        assertEquals("4.99", new JSONObject(details.getString("vip_week")).getString("price"));
    }

    @Test
    public void setupWithoutDataSendsSetupError() {
        // A null setup string sends "onSetupError" as the setup result instead of the empty
        // success message.
        InAppPurchaseAgent.Setup(activity, null);

        assertEquals(Collections.singletonList("onSetupError"), UnityMessages.to("InAppPurchase.OnSetupFinishedEvent"));
    }

    @Test
    public void unpaidPurchasesAreCancelledAndUnsoldSkusFail() throws JSONException {
        InAppPurchaseAgent.Setup(activity, "false@coins_100@vip_week");

        // Unpaid, both the in-app buy and the subscription send an empty cancel message; the
        // unsold SKU sends a completed message that carries an error text, and nothing is
        // verified.
        InAppPurchaseAgent.buyProduct("coins_100");
        InAppPurchaseAgent.subProduct("vip_week");
        InAppPurchaseAgent.buyProduct("coins_unsold");

        assertEquals(Arrays.asList("", ""), UnityMessages.to("InAppPurchase.OnPurchaseCanceledEvent"));
        JSONObject failed = new JSONObject(UnityMessages.to("InAppPurchase.OnPurchaseCompletedEvent").get(0));
        assertEquals("Requested product is not available for purchase ", failed.getString("error"));
        assertTrue(UnityMessages.to("InAppPurchase.OnVerifyPurchaseCompletedEvent").isEmpty());
    }

    @Test
    public void paidPurchasesCompleteAndAreVerified() throws JSONException {
        InAppPurchaseAgent.Setup(activity, "false@coins_100@vip_week");
        // setPaid is static, so it is reset in finally; otherwise a purchase that throws would
        // leave later tests buying as paid.
        GoogleBillingUtil.setPaid(true);
        try {
            InAppPurchaseAgent.buyProduct("coins_100");
            InAppPurchaseAgent.subProduct("vip_week");
        } finally {
            GoogleBillingUtil.setPaid(false);
        }

        JSONObject completed = new JSONObject(UnityMessages.to("InAppPurchase.OnPurchaseCompletedEvent").get(0));
        assertEquals("", completed.getString("error"));
        assertEquals("coins_100", completed.getString("productId"));
        assertEquals(".99", completed.getString("price"));
        assertEquals("USD", completed.getString("priceCurrencyCode"));
        JSONObject verified = new JSONObject(UnityMessages.to("InAppPurchase.OnVerifyPurchaseCompletedEvent").get(0));
        // The verify message for the in-app purchase carries the same orderId as its completed
        // message, and the subscription's verify message comes second.
        assertEquals(completed.getString("orderId"), verified.getString("orderId"));
        assertEquals("inapp", verified.getString("purchaseType"));
        JSONObject subscription = new JSONObject(UnityMessages.to("InAppPurchase.OnVerifyPurchaseCompletedEvent").get(1));
        assertEquals("vip_week", subscription.getString("productId"));
        assertEquals("subs", subscription.getString("purchaseType"));
        assertEquals("4.99", subscription.getString("price"));
    }
}
