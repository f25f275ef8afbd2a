// Stand-in for the Google Mobile Ads SDK class of this name (no registry here serves that SDK).
// Not the vendor's code: written from this app's calls only. Loads answer "no fill" unless a test
// hands an ad to AdInventory first.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner: a plain view that loads through the stand-in's fill. */
public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSize == null) throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        loading = true;
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                AdListener listener = adListener;
                if (AdInventory.takeBanner()) {
                    if (listener != null) {
                        listener.onAdLoaded();
                        listener.onAdImpression();
                    }
                } else if (listener != null) {
                    listener.onAdFailedToLoad(AdInventory.noFill());
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
