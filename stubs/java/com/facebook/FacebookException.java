// Stand-in for the Facebook SDK's FacebookException (facebook-core is not used here). Not the vendor's
// code: written from this app's calls only.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }
}
