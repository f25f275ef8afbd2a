/*
 * Runnable that, when run on any thread, builds a BibleReaderUiTask from the held reader and URL
 * and posts it to that reader's UI thread.
 */
package app.listeners;

import com.pelvatro.BibleReader;

public final class BibleReaderUiRunnable implements Runnable {
    public final BibleReader reader;
    public final String url;

    @Override
    public final void run() {
        BibleReader bibleReader = reader;
        String url = this.url;
        bibleReader.runOnUiThread(new BibleReaderUiTask(bibleReader, url));
    }

    public BibleReaderUiRunnable(BibleReader bibleReader, String url) {
        this.reader = bibleReader;
        this.url = url;
    }
}
