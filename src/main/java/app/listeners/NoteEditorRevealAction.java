/*
 * RxJava action that hides the note editor's ad loading view and then shows its interstitial ad
 * over the editor; interstitialAd must already be loaded.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.NoteEditor;

public final class NoteEditorRevealAction implements io.reactivex.functions.Action {
    public final NoteEditor editor;

    @Override
    public final void run() {
        NoteEditor editor = this.editor;
        editor.adLoader.setVisibility(View.GONE);
        editor.interstitialAd.show(editor);
    }

    public NoteEditorRevealAction(NoteEditor editor) {
        this.editor = editor;
    }
}
