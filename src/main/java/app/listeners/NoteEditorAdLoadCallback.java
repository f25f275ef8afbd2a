/*
 * Receives the result of loading an interstitial ad for the note editor. On success it stores the
 * ad on the editor and attaches a NoteEditorAdCallback built from the same holder and AdActivity.
 * Both outcomes stamp and log the shared record.
 */
package app.listeners;

import com.pelvatro.NoteEditor;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.bible.core.BibleUtils;
import app.core.Callback;

public class NoteEditorAdLoadCallback extends InterstitialAdLoadCallback {

    public final NoteEditor editor;
    public final Callback adHolder;
    public final AdActivity adActivity;

    public NoteEditorAdLoadCallback(NoteEditor editor, Callback adHolder, AdActivity adActivity) {
        this.editor = editor;
        this.adHolder = adHolder;
        this.adActivity = adActivity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // On a failed load only the record is logged; adHolder.onDone is not called and
        // editor.interstitialAd is left unchanged.
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("failed");

        Config.logAdActivity(editor, adActivity);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        editor.interstitialAd = interstitialAd;
        // The full-screen callback shares this adActivity and adHolder, so load and show events go
        // into one record.
        editor.interstitialAd.setFullScreenContentCallback(new NoteEditorAdCallback(editor, adHolder, adActivity));
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("loaded");

        Config.logAdActivity(editor, adActivity);
    }
}
