// Stand-in for the Facebook SDK's FacebookSdk (facebook-core is not used here: at start it contacts
// Facebook's servers and needs an app id). Not the vendor's code: written from this app's calls only.
// Initialising only marks the SDK as set up; nothing leaves the process.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }
}
