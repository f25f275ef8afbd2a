// Stand-in for the Google Mobile Ads SDK class of this name (no registry here serves that SDK).
// Not the vendor's code: written from this app's calls only. Loads answer "no fill" unless a test
// hands an ad to AdInventory first.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean initialized;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        initialized = true;
        if (listener != null) {
            AdInventory.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitializationComplete(new InitializationStatus());
                }
            });
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
