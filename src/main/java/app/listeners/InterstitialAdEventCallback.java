/*
 * Reacts to the lifecycle of a shown interstitial ad in the Bible reader. Each event stamps the
 * shared AdActivity with the current time and a status string and passes it to
 * Config.logAdActivity, so that one object carries the latest event. Dismissal and a failed show
 * also clear reader.interstitialAd and call callback.onDone() so the reader can continue. Showing
 * and clicking additionally log screen events.
 */
package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.bible.core.BibleUtils;
import app.core.Callback;

public class InterstitialAdEventCallback extends FullScreenContentCallback {
    public final BibleReader reader;

    public final Callback callback;

    public final AdActivity activity;

    public InterstitialAdEventCallback(BibleReader reader, Callback callback, AdActivity activity) {
        this.reader = reader;
        this.callback = callback;
        this.activity = activity;
    }


    /**
     * A failed show, like dismissal, clears the stored ad and calls callback.onDone().
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Clearing the field means the reader no longer holds an ad that has already failed to
        // show.
        reader.interstitialAd = null;
        callback.onDone();
        activity.setTime(BibleUtils.currentTimestamp());
        activity.setAd_status("full_screen_shown_failed");
        Config.logAdActivity(reader, activity);
    }


    @Override
    public void onAdShowedFullScreenContent() {
        MyApplication.logScreenEvent(reader, "b_reader_interstitial_impressions", "BibleReaderActivity");
        activity.setTime(BibleUtils.currentTimestamp());
        activity.setAd_status("full_screen_shown");
        Config.logAdActivity(reader, activity);
    }


    @Override
    public void onAdDismissedFullScreenContent() {
        // An interstitial ad can be shown only once, so the reference is dropped after dismissal,
        // before the callback continues the flow.
        reader.interstitialAd = null;
        callback.onDone();
        activity.setTime(BibleUtils.currentTimestamp());
        activity.setAd_status("dismiss_full_screen");
        Config.logAdActivity(reader, activity);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        MyApplication.logScreenEvent(reader, "b_reader_interstitial_clicks", "BibleReaderActivity");

        activity.setTime(BibleUtils.currentTimestamp());
        activity.setAd_status("clicked");
        Config.logAdActivity(reader, activity);
    }

    @Override
    public void onAdImpression() {
        // Impressions only update and log the AdActivity; no screen event is logged for them.
        super.onAdImpression();

        activity.setTime(BibleUtils.currentTimestamp());
        activity.setAd_status("impression");
        Config.logAdActivity(reader, activity);
    }


}
