/*
 * Rewarded variant of MAXAd, mirroring InterstitialAd: AdsManager's rewarded path wins when it
 * reports ads, otherwise the MAX rewarded ad is used. Reward and video callbacks reach MAXAd
 * because this object is registered as the ad's listener.
 */
package com.zenbevio.maxsdk;

import android.app.Activity;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.linhpmunity.ads.AdsManager;

public class RewardedAd extends MAXAd {
    private MaxRewardedAd rewardedAd;

    public RewardedAd(String adUnitId, Activity activity) {

        super(adUnitId, activity);
    }

    @Override
    protected void createAd() {
        // getInstance returns the SDK's shared rewarded ad for this unit id rather than
        // constructing a new one.
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        // The listener is set before loadAd, so the first load result and the rewarded callbacks
        // go to MAXAd.
        rewardedAd.setListener(this);
        rewardedAd.loadAd();
    }

    @Override
    protected boolean isAdReady() {
        AdsManager adsManager = AdsManager.getInstance();
        if (adsManager.isHaveRewardAds())
        {
            return true;
        }
        return rewardedAd.isReady();
    }

    @Override
    protected void showAd() {
        AdsManager adsManager = AdsManager.getInstance();
        if (adsManager.isHaveRewardAds())
        {
            adsManager.showRewardVideoAds(this);
        }
        else
        {
            rewardedAd.showAd();
        }
    }

    @Override
    protected void loadAd() {
        rewardedAd.loadAd();
    }

    @Override
    public void setRevenueListener(MaxAdRevenueListener listener) {
        rewardedAd.setRevenueListener(listener);
    }

    @Override
    protected String getAdType() {
        // Reported as the "type" for rewarded events, so Unity receives "video" for this ad kind.
        return "video";
    }


}
