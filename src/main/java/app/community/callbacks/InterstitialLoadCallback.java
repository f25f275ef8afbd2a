/*
 * Handles the result of loading the community screen's interstitial. On success it stores the ad
 * on the activity and attaches an InterstitialContentCallback that reuses the same adController
 * and adLog, so show events continue the same log object. Both outcomes write a timestamped status
 * to the ad log.
 */
package app.community.callbacks;

import app.bible.core.BibleUtils;
import app.core.Callback;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final ChristianComMainActivity activity;
    public final Callback adController;
    public final AdActivity adLog;

    public InterstitialLoadCallback(ChristianComMainActivity activity, Callback adController, AdActivity adlog) {
        this.activity = activity;
        this.adController = adController;
        this.adLog = adlog;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        // The content callback is attached before anything else can show the ad, so its dismissal
        // or failure reaches adController.
        activity.interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(activity, adController, adLog));

        // log ad event

        adLog.setTime(BibleUtils.currentTimestamp());
        adLog.setAd_status("loaded");
        Config.logAdActivity(activity,adLog);
    }

    /**
     * A failed load only logs "failed": adController.onDone is not called and
     * activity.interstitialAd is left untouched.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // log ad event
        adLog.setTime(BibleUtils.currentTimestamp());
        adLog.setAd_status("failed");
        Config.logAdActivity(activity,adLog);
    }
}
