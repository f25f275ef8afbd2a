/*
 * Receives full-screen events for the community screen's interstitial ad. Each event stamps the
 * shared adLog with the current time and a status, then sends it through Config.logAdActivity. The
 * same AdActivity object is changed in place, so its status always shows the latest event.
 * Dismissal and failure to show both release the ad and hand control back to adController.
 */
package app.community.callbacks;

import com.pelvatro.api.MyApplication;
import app.bible.core.BibleUtils;
import app.core.Callback;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialContentCallback extends FullScreenContentCallback {
    public final ChristianComMainActivity activity;
    public final Callback adController;
    public final AdActivity adLog;

    public InterstitialContentCallback(ChristianComMainActivity activity, Callback adController, AdActivity adlog) {
        this.activity = activity;
        this.adController = adController;
        this.adLog = adlog;
    }

    /**
     * Clicks also send the "interstitial_clicks" screen event before the ad log entry.
     */
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        MyApplication.logScreenEvent(activity,"interstitial_clicks", "ChristianComMainActivity");

        // log ad event
        adLog.setTime(BibleUtils.currentTimestamp());
        adLog.setAd_status("clicked");
        Config.logAdActivity(activity,adLog);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad is cleared before onDone() runs. Dismissal and a failure to show both reach
        // adController.
        activity.interstitialAd = null;
        adController.onDone();

        // log ad event
        adLog.setTime(BibleUtils.currentTimestamp());
        adLog.setAd_status("dismiss_full_screen");
        Config.logAdActivity(activity,adLog);
    }

    /**
     * Here the log entry is written before the ad is cleared and onDone runs; dismissal does it
     * the other way round.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // log ad event
        adLog.setTime(BibleUtils.currentTimestamp());
        // A failure to show clears interstitialAd and calls onDone(), as on dismissal.
        adLog.setAd_status("full_screen_shown_failed");
        Config.logAdActivity(activity,adLog);
        activity.interstitialAd = null;
        adController.onDone();
    }

    /**
     * Impressions only write the ad log; the "interstitial_impressions" screen event is sent from
     * onAdShowedFullScreenContent instead.
     */
    @Override
    public void onAdImpression() {
        super.onAdImpression();
        // log ad event
        adLog.setTime(BibleUtils.currentTimestamp());
        adLog.setAd_status("impression");
        Config.logAdActivity(activity,adLog);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        MyApplication.logScreenEvent(activity,"interstitial_impressions", "ChristianComMainActivity");
        // log ad event
        adLog.setTime(BibleUtils.currentTimestamp());
        adLog.setAd_status("full_screen_shown");
        Config.logAdActivity(activity,adLog);
    }
}
