/*
 * Hides BibleReader's text size panel when the clicked view is tapped; it holds nothing else.
 */
package app.listeners;

import com.pelvatro.BibleReader;

public final class ReaderTextClickListener implements android.view.View.OnClickListener {

    public final BibleReader reader;

    public ReaderTextClickListener(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public final void onClick(android.view.View clickedView) {
        reader.hideTextSizePanel();
    }
}
