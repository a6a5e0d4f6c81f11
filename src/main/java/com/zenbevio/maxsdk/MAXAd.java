/*
 * Adapts MAX ad callbacks for one ad unit into AdListener calls tagged with the subclass's ad
 * type, and keeps that unit loaded. Subclasses own the SDK ad object and implement create, load,
 * ready and show. After createAd, reloading is driven by callbacks: a failed load retries after a
 * growing delay, and a hide or a display failure starts a fresh load at once. The retry counter is
 * the only state carried between callbacks.
 */
package com.zenbevio.maxsdk;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.concurrent.TimeUnit;

public abstract class MAXAd implements MaxAdListener, MaxRewardedAdListener {
    protected String adUnitId;
    protected Activity activity;

    /**
     * Count of consecutive failed loads; onAdLoaded sets it back to zero.
     */
    private int retryAttempt;

    protected AdListener adListener;

    public MAXAd(String adUnitId, Activity activity) {

        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Public so the SDK agent can attach the revenue tracker after createAd; subclasses hand it to
     * their SDK ad object.
     */
    public abstract void setRevenueListener(MaxAdRevenueListener listener);


    protected abstract void createAd();

    protected abstract boolean isAdReady();

    protected abstract void showAd();

    protected abstract void loadAd();

    protected abstract String getAdType();


    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Ad is ready to be shown; reset retry attempt
        retryAttempt = 0;
        if (adListener != null) {
            adListener.onAdLoaded(maxAd, getAdType());
        }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, MaxError error) {
        // Ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

        retryAttempt++;
        // The delay is 2^min(6, attempt) seconds: attempt 1 gives 2 s, attempt 3 gives 8 s, and
        // attempt 6 or later stays at 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
        // A Handler built with no arguments posts to the looper of the thread running this
        // callback.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                loadAd();
            }
        }, delayMillis);
        if (adListener != null) {
            adListener.onAdLoadFailed(adUnitId, getAdType(), error);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        //load new ad for this
        loadAd();
        if (adListener != null) {
            adListener.onAdDisplayFailed(maxAd, getAdType(), maxError);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        if (adListener != null) {
            adListener.onAdDisplayed(maxAd, getAdType());
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Starts loading the next ad as soon as this one closes, so one can be ready for the next
        // show call.
        loadAd();
        if (adListener != null) {
            adListener.onAdHidden(maxAd, getAdType());
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        if (adListener != null) {
            adListener.onAdClicked(maxAd, getAdType());
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {
        if (adListener != null) {
            adListener.onRewardedVideoStarted(maxAd, getAdType());
        }
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {
        if (adListener != null) {
            adListener.onRewardedVideoCompleted(maxAd, getAdType());
        }
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        if (adListener != null) {
            adListener.onUserRewarded(maxAd, getAdType(), maxReward);
        }
    }
}
