// Stand-in for Google Sign-In (play-services-auth is not served here); GoogleSignInAccount and
// GoogleSignInOptions come from the served play-services-base. Not the vendor's code: written from
// this app's calls only. The result answers as a user who cancels unless the result Intent (a test
// acting as the sign-in screen) carries an account under EXTRA_ACCOUNT.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;
    public static final int SIGN_IN_CURRENTLY_IN_PROGRESS = 12502;

    private GoogleSignInStatusCodes() {
    }
}
