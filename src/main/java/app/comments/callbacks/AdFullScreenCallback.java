/*
 * Records each stage of a shown interstitial ad on the comments screen. AdLoadCallback attaches it
 * once an ad loads. Each event stamps the same shared AdActivity record with the current time and
 * a status string, then logs it through Config, so every log call overwrites the previous status.
 * Dismissal and show failure both clear the activity's ad and call adTracker.onDone. Showing and
 * clicks also log screen events.
 */
package app.comments.callbacks;

import app.bible.core.BibleUtils;
import app.core.Callback;

import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdFullScreenCallback extends FullScreenContentCallback {

    private final CommentsActivity activity;
    private final Callback adTracker;
    private final AdActivity adLog;

    public AdFullScreenCallback(CommentsActivity activity, Callback adTracker, AdActivity adLog) {

        this.activity = activity;
        this.adTracker = adTracker;
        this.adLog = adLog;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Dropping the reference leaves the activity without an ad until AdLoadCallback stores a
        // new one.
        activity.interstitialAd = null;

        // The tracker is told the ad is finished both here and on show failure, so the waiting
        // flow resumes whether or not the ad was seen.
        adTracker.onDone();

        adLog.setTime(BibleUtils.currentTimestamp());
        adLog.setAd_status("dismiss_full_screen");
        Config.logAdActivity(activity, adLog);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.interstitialAd = null;
        adTracker.onDone();

        adLog.setTime(BibleUtils.currentTimestamp());
        adLog.setAd_status("full_screen_shown_failed");
        Config.logAdActivity(activity, adLog);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        MyApplication.logScreenEvent(activity, "interstitial_impressions", "CommentsActivity");

        adLog.setTime(BibleUtils.currentTimestamp());
        adLog.setAd_status("full_screen_shown");
        Config.logAdActivity(activity, adLog);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        MyApplication.logScreenEvent(activity, "interstitial_clicks", "CommentsActivity");

        adLog.setTime(BibleUtils.currentTimestamp());
        adLog.setAd_status("clicked");
        Config.logAdActivity(activity, adLog);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        adLog.setTime(BibleUtils.currentTimestamp());
        adLog.setAd_status("impression");
        Config.logAdActivity(activity, adLog);
    }
}
