/*
 * Receives the outcome of loading an interstitial ad for the Bible reader. A loaded ad is stored
 * on the reader and given an InterstitialAdEventCallback that shares this callback and AdActivity,
 * so later show events log into the same record. Both outcomes stamp the time, set a status and
 * log it.
 */
package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.bible.core.BibleUtils;
import app.core.Callback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final BibleReader reader;

    public final Callback callback;

    public final AdActivity activity;

    public InterstitialLoadCallback(BibleReader reader, Callback callback, AdActivity activity) {
        this.reader = reader;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        reader.interstitialAd = interstitialAd;
        // The event callback is attached as soon as the ad loads, so a later dismissal or failed
        // show will clear this field and run the callback.
        reader.interstitialAd.setFullScreenContentCallback(new InterstitialAdEventCallback(reader, callback, activity));
        activity.setTime(BibleUtils.currentTimestamp());
        activity.setAd_status("loaded");
        Config.logAdActivity(reader, activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // On failure, reader.interstitialAd is left as it was and the callback is not run.
        activity.setTime(BibleUtils.currentTimestamp());
        activity.setAd_status("failed");
        Config.logAdActivity(reader, activity);
    }
}
