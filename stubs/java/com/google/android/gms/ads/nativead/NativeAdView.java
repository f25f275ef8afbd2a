// Stand-in for the Google Mobile Ads SDK class of this name (no registry here serves that SDK).
// Not the vendor's code: written from this app's calls only. Loads answer "no fill" unless a test
// hands an ad to AdInventory first.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A plain FrameLayout holding the asset views; taps on them reach the ad as clicks. */
public final class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private View headlineView, bodyView, callToActionView, iconView, imageView, advertiserView, starRatingView, priceView, storeView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAd != null) nativeAd.performClick();
            }
        };
        for (View v : new View[]{headlineView, bodyView, callToActionView, iconView, imageView, advertiserView, starRatingView, priceView, storeView}) {
            if (v != null) v.setOnClickListener(click);
        }
        if (ad != null) ad.recordImpression();
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void destroy() {
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
    }

    public void setHeadlineView(View v) { headlineView = v; }
    public void setBodyView(View v) { bodyView = v; }
    public void setCallToActionView(View v) { callToActionView = v; }
    public View getCallToActionView() { return callToActionView; }
    public void setIconView(View v) { iconView = v; }
    public void setImageView(View v) { imageView = v; }
    public void setAdvertiserView(View v) { advertiserView = v; }
    public void setStarRatingView(View v) { starRatingView = v; }
    public void setPriceView(View v) { priceView = v; }
    public void setStoreView(View v) { storeView = v; }
}
