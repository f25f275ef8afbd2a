package app.listeners;

import com.pelvatro.NotificationDetailsActivity;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.bible.core.BibleUtils;
import app.core.Callback;

import java.util.Objects;

/**
 * Each event stamps the same adRecord with the current time and a status, then logs it. The record
 * therefore always holds the latest event.
 */
public class InterstitialAdCallback extends FullScreenContentCallback {
    public final Callback adController;
    public final NotificationDetailsActivity activity;
    public final AdActivity adRecord;

    public InterstitialAdCallback(NotificationDetailsActivity notificationDetailsActivity, Callback callback, AdActivity adActivity) {
        this.activity = notificationDetailsActivity;
        this.adController = callback;
        this.adRecord = adActivity;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdClicked() {
        super.onAdClicked();
        MyApplication.logScreenEvent(this.activity, "interstitial_clicks", "NotificationDetailsActivity");
        this.adRecord.setTime(BibleUtils.currentTimestamp());
        this.adRecord.setAd_status("clicked");
        Config.logAdActivity(this.activity, this.adRecord);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        // Drops the activity's reference because a full-screen ad is shown only once. The
        // controller is notified before the dismissal is logged.
        this.activity.interstitialAd = null;
        this.adController.onDone();
        this.adRecord.setTime(BibleUtils.currentTimestamp());
        this.adRecord.setAd_status("dismiss_full_screen");
        Config.logAdActivity(this.activity, this.adRecord);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Drops the activity's reference and notifies the controller, then records the failure.
        this.activity.interstitialAd = null;
        this.adController.onDone();
        this.adRecord.setTime(BibleUtils.currentTimestamp());
        this.adRecord.setAd_status("full_screen_shown_failed");
        Config.logAdActivity(this.activity, this.adRecord);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdImpression() {
        super.onAdImpression();
        this.adRecord.setTime(BibleUtils.currentTimestamp());
        this.adRecord.setAd_status("impression");
        Config.logAdActivity(this.activity, this.adRecord);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
        // Throws before any logging if no controller was supplied.
        Objects.requireNonNull(this.adController);
        MyApplication.logScreenEvent(this.activity, "interstitial_impressions", "NotificationDetailsActivity");
        this.adRecord.setTime(BibleUtils.currentTimestamp());
        this.adRecord.setAd_status("full_screen_shown");
        Config.logAdActivity(this.activity, this.adRecord);
    }
}
