/*
 * Interstitial variant of MAXAd that wraps one MaxInterstitialAd. Readiness and showing defer
 * first to AdsManager: when it reports full-screen ads, that path is taken and the MAX ad is
 * bypassed. Otherwise calls go to the MAX ad, which exists only after createAd has run.
 */
package com.zenbevio.maxsdk;

import android.app.Activity;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.linhpmunity.ads.AdsManager;

public class InterstitialAd extends MAXAd {
    /**
     * Null until createAd runs; every method here except getAdType dereferences it.
     */
    private MaxInterstitialAd interstitialAd;

    public InterstitialAd(String adUnitId, Activity activity) {

        super(adUnitId, activity);
    }

    @Override
    protected void createAd() {
        // The listener is registered before the load starts, so MAXAd sees the first load result.
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();

    }

    @Override
    protected boolean isAdReady() {
        AdsManager adsManager = AdsManager.getInstance();
        // Can report ready even when no MAX interstitial is loaded, if AdsManager has its own
        // full-screen ad.
        if (adsManager.isHaveFullAds())
        {
            return true;
        }
        return interstitialAd.isReady();
    }

    @Override
    protected void showAd() {
        AdsManager adsManager = AdsManager.getInstance();
        if (adsManager.isHaveFullAds())
        {
            adsManager.showInterstitialAds(this);
        }
        else
        {
            interstitialAd.showAd();
        }
    }

    @Override
    protected void loadAd() {
        interstitialAd.loadAd();
    }

    @Override
    public void setRevenueListener(MaxAdRevenueListener listener) {
        interstitialAd.setRevenueListener(listener);
    }

    @Override
    protected String getAdType() {
        // Passed to AdListener and sent as "type" in the Unity JSON.
        return "interstitial";
    }

}
