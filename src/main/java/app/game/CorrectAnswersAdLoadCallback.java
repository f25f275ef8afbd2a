/*
 * Loads an interstitial for CorrectAnswersActivity. On success it stores the ad on the activity
 * and attaches a CorrectAnswersAdCallback sharing this callback and AdActivity record, then logs
 * "loaded". On failure it logs "failed" and leaves interstitialAd and the callback untouched.
 */
package app.game;

import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.CorrectAnswersActivity;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.bible.core.BibleUtils;
import app.core.Callback;

import java.util.Objects;

public class CorrectAnswersAdLoadCallback
extends InterstitialAdLoadCallback {
    public final CorrectAnswersActivity activity;
    public final Callback callback;
    public final AdActivity adLog;

    public CorrectAnswersAdLoadCallback(CorrectAnswersActivity correctAnswersActivity, Callback callback, AdActivity adActivity) {
        this.activity = correctAnswersActivity;
        this.callback = callback;
        this.adLog = adActivity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load never reaches callback.onDone; only the full-screen callback attached in
        // onAdLoaded calls it.
        this.adLog.setTime(BibleUtils.currentTimestamp());
        this.adLog.setAd_status("failed");
        Config.logAdActivity(this.activity, this.adLog);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.activity.interstitialAd = interstitialAd;
        // The content callback must be attached before the ad is shown, or show, dismissal and
        // failure events would go unreported.
        this.activity.interstitialAd.setFullScreenContentCallback(new CorrectAnswersAdCallback(this.activity, this.callback, this.adLog));
        Objects.requireNonNull(this.callback);
        this.adLog.setTime(BibleUtils.currentTimestamp());
        this.adLog.setAd_status("loaded");
        Config.logAdActivity(this.activity, this.adLog);
    }
}
