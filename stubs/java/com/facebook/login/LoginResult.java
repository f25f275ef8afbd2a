// Stand-in for the Facebook SDK's LoginResult (facebook-login is not used here). Not the vendor's code:
// written from this app's calls only; the constructor is the stand-in's own (for tests).
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public final AccessToken getAccessToken() {
        return accessToken;
    }
}
