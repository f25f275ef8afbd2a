// Stand-in for the Google Mobile Ads SDK class of this name (no registry here serves that SDK).
// Not the vendor's code: written from this app's calls only. Loads answer "no fill" unless a test
// hands an ad to AdInventory first.
package com.google.android.gms.ads;

import android.app.Activity;

/** What the stand-in's full-screen ads share: one show, then a dismiss that a test (the user) asks for. */
public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public boolean isShown() {
        return shown;
    }

    protected void showAd(Activity activity, final Runnable onShown) {
        final FullScreenContentCallback cb = callback;
        final boolean again = shown;
        shown = true;
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                if (again) {
                    if (cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
                    return;
                }
                if (cb != null) {
                    cb.onAdShowedFullScreenContent();
                    cb.onAdImpression();
                }
                if (onShown != null) onShown.run();
            }
        });
    }

    /** The user taps the ad. */
    public void click() {
        if (callback != null) callback.onAdClicked();
    }

    /** The user closes the shown ad. */
    public void dismiss() {
        if (shown && callback != null) callback.onAdDismissedFullScreenContent();
    }
}
