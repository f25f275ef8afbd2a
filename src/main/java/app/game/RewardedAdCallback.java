/*
 * Reports the rewarded ad's full-screen events for the dashboard. It reads the activity, the
 * AdActivity record and the completion callback from the RewardedAdLoadListener that created it.
 * Clicks, impressions, shows and failed shows stamp the record with the current time and a status,
 * then send it through Config.logAdActivity. Dismissal and a failed show both clear the activity's
 * rewardedAd and call callback.onDone.
 */
package app.game;

import app.bible.core.BibleUtils;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.GameDashboardActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedAdCallback
extends FullScreenContentCallback {
    public final GameDashboardActivity.RewardedAdLoadListener adEventHolder;

    public RewardedAdCallback(GameDashboardActivity.RewardedAdLoadListener loadListener) {
        this.adEventHolder = loadListener;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        this.adEventHolder.adLog.setTime(BibleUtils.currentTimestamp());
        this.adEventHolder.adLog.setAd_status("clicked");
        Config.logAdActivity(this.adEventHolder.activity, this.adEventHolder.adLog);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Dismissal writes no log entry; it only drops the reference, since a shown rewarded ad
        // cannot be shown again.
        this.adEventHolder.activity.rewardedAd = null;
        this.adEventHolder.callback.onDone();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The failure is logged before the reference is cleared and the flow resumed, unlike the
        // dismissal path, which only cleans up.
        this.adEventHolder.adLog.setTime(BibleUtils.currentTimestamp());
        this.adEventHolder.adLog.setAd_status("full_screen_shown_failed");
        Config.logAdActivity(this.adEventHolder.activity, this.adEventHolder.adLog);
        this.adEventHolder.activity.rewardedAd = null;
        this.adEventHolder.callback.onDone();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        this.adEventHolder.adLog.setTime(BibleUtils.currentTimestamp());
        this.adEventHolder.adLog.setAd_status("impression");
        Config.logAdActivity(this.adEventHolder.activity, this.adEventHolder.adLog);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.adEventHolder.adLog.setTime(BibleUtils.currentTimestamp());
        this.adEventHolder.adLog.setAd_status("full_screen_shown");
        Config.logAdActivity(this.adEventHolder.activity, this.adEventHolder.adLog);
    }
}
