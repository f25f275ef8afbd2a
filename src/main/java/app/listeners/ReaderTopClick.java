/*
 * Click handler that opens the reader's version comparison view by calling showCompareVersions
 * with true.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.BibleReader;

public final class ReaderTopClick implements View.OnClickListener {
    public final BibleReader reader;

    @Override
    public final void onClick(View it) {
        BibleReader bibleReader = this.reader;

        bibleReader.showCompareVersions(true);
    }

    public ReaderTopClick(BibleReader reader) {
        this.reader = reader;
    }
}
