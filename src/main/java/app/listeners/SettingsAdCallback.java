/*
 * Receives the full-screen events of the Settings interstitial ad and logs each one through
 * Config.logAdActivity on one shared AdActivity record, stamping the current time and a status
 * string before each log. Dismissal and show failure both clear Settings.interstitialAd and call
 * the callback's onDone, so the waiting flow resumes whether or not the ad appeared. Clicks and
 * successful shows also log a screen event under SettingsActivity.
 */
package app.listeners;

import com.pelvatro.Settings;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

import app.core.Callback;
import app.bible.core.BibleUtils;

public class SettingsAdCallback extends FullScreenContentCallback {
    public final Settings settings;
    public final Callback callback;
    public final AdActivity adActivity;

    public SettingsAdCallback(Settings settings, Callback callback, AdActivity adActivity) {
        this.settings = settings;
        this.callback = callback;
        this.adActivity = adActivity;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        MyApplication.logScreenEvent(settings, "interstitial_clicks", "SettingsActivity");
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("clicked");
        Config.logAdActivity(settings, adActivity);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // An interstitial ad object can be shown only once, so it is cleared before the flow
        // continues.
        settings.interstitialAd = null;

        // The flow continues on dismissal, and also when showing fails.
        callback.onDone();

        // The same AdActivity is changed for every event, so each log captures the status at that
        // moment.
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("dismiss_full_screen");
        Config.logAdActivity(settings, adActivity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        settings.interstitialAd = null;
        callback.onDone();
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("full_screen_shown_failed");
        Config.logAdActivity(settings, adActivity);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("impression");
        Config.logAdActivity(settings, adActivity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Throws NullPointerException here if no callback was given, before anything is logged.
        Objects.requireNonNull(callback);
        MyApplication.logScreenEvent(settings, "interstitial_impressions", "SettingsActivity");
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("full_screen_shown");
        Config.logAdActivity(settings, adActivity);
    }
}
