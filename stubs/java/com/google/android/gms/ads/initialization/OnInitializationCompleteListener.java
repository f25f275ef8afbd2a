// Stand-in for the Google Mobile Ads SDK class of this name (no registry here serves that SDK).
// Not the vendor's code: written from this app's calls only. Loads answer "no fill" unless a test
// hands an ad to AdInventory first.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
