package app.listeners;

import com.pelvatro.BibleReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the bottom sheet's Old and New Testament book lists by the typed text, on the UI thread.
 */
public final class BibleReaderUiTask implements Runnable {
    public final BibleReader reader;
    public final String query;

    public BibleReaderUiTask(BibleReader bibleReader, String query) {
        this.reader = bibleReader;
        this.query = query;
    }

    @Override
    public final void run() {
        List<String> keyWords = new ArrayList<>();
        keyWords.add(query);
        reader.oldTestamentFragment.filterBooks(keyWords);
        reader.newTestamentFragment.filterBooks(keyWords);
    }
}
