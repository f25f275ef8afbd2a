/*
 * Refreshes the note editor's native ad on each RxJava emission. The stored ad holder is destroyed
 * first, and a new ad is requested only while the editor is active.
 */
package app.listeners;

import com.pelvatro.NoteEditor;

import app.ads.NativeAdHolder;

public final class NoteEditorObserver implements io.reactivex.functions.Consumer {
    public final NoteEditor noteEditor;

    public NoteEditorObserver(NoteEditor noteEditor) {
        this.noteEditor = noteEditor;
    }

    @Override
    public final void accept(Object obj) {
        NoteEditor noteEditor = this.noteEditor;
        Long l = (Long) obj;
        NativeAdHolder nativeAdHolder = noteEditor.saveCallback;
        if (nativeAdHolder != null) {
            nativeAdHolder.destroyAd();
        }
        if (noteEditor.isActive) {
            noteEditor.loadNativeAd(true);
        }
    }
}
