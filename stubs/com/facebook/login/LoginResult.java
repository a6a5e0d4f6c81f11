// Stand-in for a Facebook login result (Facebook sign-in can't be reached here).
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * No getter for the token, unlike the SDK's getAccessToken.
 */
public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
