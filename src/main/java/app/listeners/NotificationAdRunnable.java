/*
 * An RxJava Action for NotificationDetailsActivity. It hides the ad loader, then shows the
 * interstitial if one was loaded, and otherwise finishes the activity.
 */
package app.listeners;

import com.pelvatro.NotificationDetailsActivity;

import io.reactivex.functions.Action;

public final class NotificationAdRunnable implements Action {

    public final NotificationDetailsActivity activity;

    public NotificationAdRunnable(NotificationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final NotificationDetailsActivity activity = this.activity;
        activity.adLoaderLayout.setVisibility(android.view.View.GONE);
        final com.google.android.gms.ads.interstitial.InterstitialAd ad = activity.interstitialAd;
        if (ad != null) {
            ad.show(activity);
        } else {
            activity.finish();
        }
        // This runs whichever branch was taken, so the activity's subscriptions are disposed both
        // when the ad shows and when the activity finishes.
        activity.disposables.dispose();
    }
}
