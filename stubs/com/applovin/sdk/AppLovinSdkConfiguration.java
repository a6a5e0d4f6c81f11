// Stand-in for AppLovin's SDK configuration (an ad service that can't be reached here): the
// country comes from the device's locale.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkConfiguration {
    private final Context context;

    AppLovinSdkConfiguration(Context context) {
        this.context = context;
    }

    /**
     * Comes from the device locale; AppLovin reports the country it detects.
     */
    public String getCountryCode() {
        return context.getResources().getConfiguration().locale.getCountry();
    }
}
