// Stand-in for the Facebook SDK's AccessToken (facebook-core is not used here). Not the vendor's code:
// written from this app's calls only. No token exists until a test hands a login result to the
// stand-in LoginButton (see LoginButton.handResult); the constructor is the stand-in's own.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String applicationId;
    private final String userId;

    public AccessToken(String token, String applicationId, String userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
