// Stand-in for an ad that AppLovin MAX loaded (an ad service that can't be reached here).
package com.applovin.mediation;

import java.util.UUID;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String creativeId = UUID.randomUUID().toString();

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    /**
     * Always "AppLovin" here; MAX names the network that served the ad.
     */
    public String getNetworkName() {
        return "AppLovin";
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getDspId() {
        return null;
    }

    /**
     * Always 0 here; MAX reports the ad's estimated revenue.
     */
    public double getRevenue() {
        return 0.0;
    }
}
