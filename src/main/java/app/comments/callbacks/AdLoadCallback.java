/*
 * Handles the result of loading an interstitial ad for the comments screen. On success it stores
 * the ad on the activity, attaches an AdFullScreenCallback sharing the same tracker and log
 * record, and logs "loaded".
 */
package app.comments.callbacks;

import app.bible.core.BibleUtils;
import app.core.Callback;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdLoadCallback extends InterstitialAdLoadCallback {

    private final CommentsActivity activity;
    private final Callback adTracker;
    private final AdActivity adLog;

    public AdLoadCallback(CommentsActivity activity, Callback adTracker, AdActivity adLog) {

        this.activity = activity;
        this.adTracker = adTracker;
        this.adLog = adLog;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        // Attaching the callback here makes every later show, click and dismissal of this ad
        // report through the same record.
        activity.interstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(activity,adTracker,adLog));

        adLog.setTime(BibleUtils.currentTimestamp());
        adLog.setAd_status("loaded");
        Config.logAdActivity(activity, adLog);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // On failure only the log is written; the tracker is not called and the activity's ad
        // reference is left unchanged.
        adLog.setTime(BibleUtils.currentTimestamp());
        adLog.setAd_status("failed");
        Config.logAdActivity(activity, adLog);
    }

}
