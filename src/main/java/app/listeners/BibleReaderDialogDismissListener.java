package app.listeners;

import android.view.View;

import com.pelvatro.BibleReader;

public final class BibleReaderDialogDismissListener implements View.OnClickListener {
    public final BibleReader reader;

    public BibleReaderDialogDismissListener(BibleReader bibleReader) {
        this.reader = bibleReader;
    }

    /**
     * Dismisses and then clears reader.fontStyleDialog. A second click on a cleared field would throw.
     */
    public final void onClick(View view) {
        BibleReader bibleReader = this.reader;
        bibleReader.fontStyleDialog.dismiss();
        bibleReader.fontStyleDialog = null;
    }
}
