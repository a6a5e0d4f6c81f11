/*
 * Callback contract that MAXAd forwards SDK events into, with an added type string ("interstitial"
 * or "video" from the subclasses) so one listener can serve both ad kinds. MAXSdkAgent supplies
 * the implementation used in practice.
 */
package com.zenbevio.maxsdk;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;

public interface AdListener {


    void onAdLoaded(MaxAd maxAd, String type);

    void onAdDisplayed(MaxAd maxAd, String type);

    void onAdHidden(MaxAd maxAd, String type);

    void onAdClicked(MaxAd maxAd, String type);

    /**
     * Receives the unit id instead of a MaxAd, because no ad object exists when loading fails.
     */
    void onAdLoadFailed(String adUnitId, String type, MaxError maxError);

    void onAdDisplayFailed(MaxAd maxAd, String type, MaxError maxError);

    void onRewardedVideoStarted(MaxAd maxAd, String type);

    void onRewardedVideoCompleted(MaxAd maxAd, String type);

    void onUserRewarded(MaxAd maxAd, String type, MaxReward maxReward);

}
