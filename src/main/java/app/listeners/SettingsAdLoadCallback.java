/*
 * Handles the result of loading the Settings interstitial. On success it stores the ad on
 * Settings, attaches a SettingsAdCallback with the same callback and AdActivity, and logs a loaded
 * status. On failure it only logs a failed status.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.pelvatro.Settings;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

import app.core.Callback;
import app.bible.core.BibleUtils;

public class SettingsAdLoadCallback extends InterstitialAdLoadCallback {
    public final Settings settings;
    public final Callback callback;

    public final AdActivity adActivity;

    public SettingsAdLoadCallback(Settings settings, Callback callback, AdActivity adActivity) {
        this.settings = settings;
        this.callback = callback;
        this.adActivity = adActivity;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        settings.interstitialAd = interstitialAd;
        // The full-screen callback is attached at load time so it is in place before the ad is
        // shown.
        interstitialAd.setFullScreenContentCallback(new SettingsAdCallback(settings, callback, adActivity));

        Objects.requireNonNull(callback);

        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("loaded");
        Config.logAdActivity(settings, adActivity);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("failed");
        Config.logAdActivity(settings, adActivity);
    }
}
