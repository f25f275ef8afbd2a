/*
 * On each emission, replaces the native ad on the notification details screen. Any existing ad is
 * destroyed, and a new one is loaded only if the activity is still active.
 */
package app.listeners;

import com.pelvatro.NotificationDetailsActivity;
import com.pelvatro.dataModels.Config;
import app.ads.NativeAdHolder;

public final class NotificationAdConsumer implements io.reactivex.functions.Consumer {
    public final NotificationDetailsActivity activity;

    @Override
    public final void accept(Object __ignored__) {
        final NotificationDetailsActivity activity = this.activity;
        NativeAdHolder nativeAdHolder = activity.presenter;

        // A null presenter means there is no ad to release.
        if (nativeAdHolder !=null) nativeAdHolder.destroyAd();

        if (activity.isActive) Config.loadNativeAd(activity, activity.templateAdContainer, activity.darkMode, activity, "NotificationDetailsActivity",true);
    }

    public NotificationAdConsumer(NotificationDetailsActivity activity) {
        this.activity = activity;
    }
}
