/*
 * Forwards ad revenue reports from both AppLovin MAX and ironSource into Firebase Analytics, so
 * both mediation sources use one "ad_impression" event shape. The MAX path runs when a MaxAd pays
 * revenue, and the ironSource path runs on each impression-data callback. Both build a Bundle
 * holding platform, source network, format, unit name, value and a fixed "USD" currency, then log
 * it.
 */
package com.zenbevio.maxsdk;

import android.content.Context;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

public class AdImpressionTracker implements MaxAdRevenueListener ,ImpressionDataListener
{
    /**
     * Set in the constructor, then fetched again from mContext at the start of each callback
     * before logging.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Kept only so the callbacks can fetch the Firebase instance again.
     */
    private Context mContext;
    public AdImpressionTracker(Context ctx)
    {
        this.mContext = ctx;
        // Obtain the FirebaseAnalytics instance.
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
    }
    @Override
    public void onAdRevenuePaid(MaxAd ad)
    {
        double revenue = ad.getRevenue(); // In USD
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.mContext);
        Bundle params = new Bundle();
        params.putString("ad_platform", "appLovin");
        params.putString("ad_source", ad.getNetworkName());
        params.putString("ad_format", ad.getFormat().getLabel());
        params.putString("ad_unit_name", ad.getAdUnitId());
        params.putDouble("value", revenue);
        params.putString("currency", "USD"); // All Applovin revenue is sent in USD
        this.mFirebaseAnalytics.logEvent("ad_impression", params);

    }
    @Override
    public void onImpressionSuccess(ImpressionData impressionData)
    {
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.mContext);
        // A null impression is dropped: nothing is logged for it.
        if (null != impressionData) {
            Bundle params = new Bundle();
            params.putString("ad_platform", "ironSource");
            params.putString("ad_source", impressionData.getAdNetwork());
            // ironSource's ad unit string fills ad_format and its instance name fills
            // ad_unit_name, whereas the MAX path uses the format label and the unit id for these
            // keys.
            params.putString("ad_format", impressionData.getAdUnit());
            params.putString("ad_unit_name", impressionData.getInstanceName());
            params.putString("currency", "USD");
            params.putDouble("value", impressionData.getRevenue());
            this.mFirebaseAnalytics.logEvent("ad_impression", params);
        }
    }
}
