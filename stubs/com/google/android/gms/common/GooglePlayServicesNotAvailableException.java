// Stand-in for Google Play services' error (a device service this machine doesn't have).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services are not available, error " + errorCode);
    }
}
