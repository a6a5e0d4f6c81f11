// Stand-in for Google Play services' advertising id (a device service this machine doesn't have):
// it always reports that Google Play services are missing.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;

public class AdvertisingIdClient {
    private static final int SERVICE_MISSING = 1;

    /**
     * No main-thread check here; Google's call throws IllegalStateException on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException {
        throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
    }

    public static class Info {
        private String id;

        public String getId() {
            return id;
        }
    }
}
