// Stand-in for another ad source, not rebuilt here: it holds no ads, so its show calls are never
// reached and do nothing.
package com.linhpmunity.ads;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxRewardedAdListener;

public class AdsManager {
    private static final AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    public boolean isHaveFullAds() {
        return false;
    }

    public boolean isHaveRewardAds() {
        return false;
    }

    public void showInterstitialAds(MaxAdListener listener) {
    }

    public void showRewardVideoAds(MaxRewardedAdListener listener) {
    }
}
