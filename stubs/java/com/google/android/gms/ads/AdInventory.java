// Stand-in for the Google Mobile Ads SDK class of this name (no registry here serves that SDK).
// Not the vendor's code: written from this app's calls only. Loads answer "no fill" unless a test
// hands an ad to AdInventory first.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The stand-in's fill: ads a test hands in are given to the next loads of their type, in order. */
public final class AdInventory {
    private static final List<Object> handed = new ArrayList<>();
    private static int banners;

    private AdInventory() {
    }

    /** Hands an ad (InterstitialAd, AppOpenAd, RewardedInterstitialAd or NativeAd) to the next load of its type. */
    public static synchronized void hand(Object ad) {
        handed.add(ad);
    }

    /** Lets the next banner load fill. */
    public static synchronized void handBanner() {
        banners++;
    }

    public static synchronized void clear() {
        handed.clear();
        banners = 0;
    }

    static synchronized <T> T take(Class<T> type) {
        for (int i = 0; i < handed.size(); i++) {
            if (type.isInstance(handed.get(i))) return type.cast(handed.remove(i));
        }
        return null;
    }

    static synchronized boolean takeBanner() {
        if (banners == 0) return false;
        banners--;
        return true;
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN);
    }

    /** Callbacks come later on the main thread, as from a network load. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Loads through a load callback: the handed ad of the type, else no fill. */
    public static <T> void load(final Class<T> type, final AdLoadCallback<T> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                T ad = take(type);
                if (ad != null) callback.onAdLoaded(ad);
                else callback.onAdFailedToLoad(noFill());
            }
        });
    }
}
