/*
 * Reports the life of a shown interstitial on CorrectAnswersActivity. Each event stamps the one
 * shared AdActivity record with the current time and a status string, then sends it through
 * Config.logAdActivity. Clicks and shows also log a screen event. Dismissal or a failed show
 * clears the activity's interstitialAd and calls callback.onDone, so the activity moves on only
 * once the ad is closed or has failed.
 */
package app.game;

import app.bible.core.BibleUtils;
import app.core.Callback;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.CorrectAnswersActivity;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

public class CorrectAnswersAdCallback
extends FullScreenContentCallback {
    public final CorrectAnswersActivity activity;
    public final Callback callback;
    public final AdActivity adLog;

    public CorrectAnswersAdCallback(CorrectAnswersActivity correctAnswersActivity, Callback callback, AdActivity adActivity) {
        this.activity = correctAnswersActivity;
        this.callback = callback;
        this.adLog = adActivity;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        MyApplication.logScreenEvent(this.activity, "interstitial_clicks", "CorrectAnswersActivity");
        this.adLog.setTime(BibleUtils.currentTimestamp());
        this.adLog.setAd_status("clicked");
        Config.logAdActivity(this.activity, this.adLog);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // An interstitial can be shown only once, so the reference is dropped before resuming
        // through onDone; showing another needs a fresh load.
        this.activity.interstitialAd = null;
        this.callback.onDone();
        this.adLog.setTime(BibleUtils.currentTimestamp());
        this.adLog.setAd_status("dismiss_full_screen");
        Config.logAdActivity(this.activity, this.adLog);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Same cleanup as on dismissal, so a failed show lets the flow go on as if the ad had
        // closed.
        this.activity.interstitialAd = null;
        this.callback.onDone();
        this.adLog.setTime(BibleUtils.currentTimestamp());
        this.adLog.setAd_status("full_screen_shown_failed");
        Config.logAdActivity(this.activity, this.adLog);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        this.adLog.setTime(BibleUtils.currentTimestamp());
        this.adLog.setAd_status("impression");
        Config.logAdActivity(this.activity, this.adLog);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Only checks that a callback exists; onDone waits for dismissal or a failed show.
        Objects.requireNonNull(this.callback);
        MyApplication.logScreenEvent(this.activity, "interstitial_impressions", "CorrectAnswersActivity");
        this.adLog.setTime(BibleUtils.currentTimestamp());
        this.adLog.setAd_status("full_screen_shown");
        Config.logAdActivity(this.activity, this.adLog);
    }
}
