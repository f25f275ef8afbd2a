/*
 * Receives the result of loading an interstitial ad for the notification details screen. On
 * success it stores the ad on the activity and attaches an InterstitialAdCallback built from the
 * same activity, holder and AdActivity. Both outcomes stamp the current time and a status on the
 * record and log it through Config.
 */
package app.listeners;

import com.pelvatro.NotificationDetailsActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.bible.core.BibleUtils;
import app.core.Callback;

public class NotificationAdLoadCallback extends InterstitialAdLoadCallback {
    public final NotificationDetailsActivity activity;
    public final Callback adHolder;
    public final AdActivity adActivity;

    public NotificationAdLoadCallback(NotificationDetailsActivity activity, Callback adHolder, AdActivity adActivity) {
        this.activity = activity;
        this.adHolder = adHolder;
        this.adActivity = adActivity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load leaves activity.interstitialAd unchanged and does not call adHolder.
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("failed");

        Config.logAdActivity(activity, adActivity);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        // The ad is stored on the activity before its callback is set, so the field already holds
        // this ad when the callback is attached.
        activity.interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(activity, adHolder, adActivity));

        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("loaded");

        Config.logAdActivity(activity, adActivity);
    }
}
