/*
 * Follows an interstitial ad shown in the note editor through the Google Mobile Ads full-screen
 * callbacks. Each event stamps the current time and a status on one shared AdActivity and logs it
 * through Config. Dismissal and failure to show also clear the editor's ad and call
 * adHolder.onDone. Click and show events are also sent as screen events.
 */
package app.listeners;

import com.pelvatro.NoteEditor;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.bible.core.BibleUtils;
import app.core.Callback;

public class NoteEditorAdCallback extends FullScreenContentCallback {

    public final NoteEditor editor;
    public final Callback adHolder;
    /**
     * One AdActivity record is reused for every event, so each log call sees the time and status
     * set just before it.
     */
    public final AdActivity adActivity;

    public NoteEditorAdCallback(NoteEditor editor, Callback adHolder, AdActivity adActivity) {
        this.editor = editor;
        this.adHolder = adHolder;
        this.adActivity = adActivity;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();

        MyApplication.logScreenEvent(editor, "interstitial_clicks", "NoteEditorActivity");
        // The click is first logged as a screen event under "NoteEditorActivity", then the shared
        // record is updated and logged.
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("clicked");

        Config.logAdActivity(editor, adActivity);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The editor drops the ad before onDone runs, so code in that callback sees no ad left to
        // show.
        editor.interstitialAd = null;

        // Dismissal and a failure to show both drop the reference and call adHolder.onDone.
        adHolder.onDone();

        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("dismiss_full_screen");

        Config.logAdActivity(editor, adActivity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        editor.interstitialAd = null;
        adHolder.onDone();

        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("full_screen_shown_failed");

        Config.logAdActivity(editor, adActivity);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        // An impression is logged here, separately from the "full_screen_shown" status in
        // onAdShowedFullScreenContent.
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("impression");

        Config.logAdActivity(editor, adActivity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Only showing and clicking send the extra screen event; impressions, dismissal and
        // failures log just the AdActivity record.
        MyApplication.logScreenEvent(editor, "interstitial_impressions", "NoteEditorActivity");
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("full_screen_shown");

        Config.logAdActivity(editor, adActivity);
    }
}
