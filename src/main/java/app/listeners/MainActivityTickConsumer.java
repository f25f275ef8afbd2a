/*
 * Timer tick handler that ignores the tick value. It destroys the activity's current native ad, if
 * any, and loads a fresh one only while the activity is active.
 */
package app.listeners;

import com.pelvatro.MainActivity;

import app.ads.NativeAdHolder;

import io.reactivex.functions.Consumer;

public final class MainActivityTickConsumer implements Consumer {
    public final MainActivity activity;

    @Override
    public final void accept(Object value) {
        Long tick = (Long)value;
        MainActivity mainActivity = activity;
        NativeAdHolder nativeAdHolder = mainActivity.nativeAd;
        if (nativeAdHolder != null) {
            // Destroying first means no stale ad is kept alive while the activity is inactive.
            nativeAdHolder.destroyAd();
        }
        if (mainActivity.isActive) {
            mainActivity.loadNativeAd(true);
        }
    }

    public MainActivityTickConsumer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
