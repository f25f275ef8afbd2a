/*
 * A Runnable that forwards a bookmark save to the reader's UI thread. When run, it builds a
 * BookmarkSaveTask from the same task, title and verse number and hands it to runOnUiThread.
 */
package app.listeners;

import com.pelvatro.BibleReader;

public final class BookmarkRunOnUi implements Runnable {
    public final BibleReader.ReaderTask readerTask;
    public final String bookmarkTitle;
    public final String verseNum;

    @Override
    public final void run() {
        BibleReader.ReaderTask readerTask = this.readerTask;
        String bookmarkTitle = this.bookmarkTitle;
        String verseNum = this.verseNum;

        // If the caller is already on the UI thread, Android runs the task at once; from a
        // background thread it is queued to the main thread.
        readerTask.bibleReader.runOnUiThread(new BookmarkSaveTask(readerTask, bookmarkTitle, verseNum));
    }

    public BookmarkRunOnUi(BibleReader.ReaderTask readerTask, String bookmarkTitle, String verseNum) {
        this.readerTask = readerTask;
        this.bookmarkTitle = bookmarkTitle;
        this.verseNum = verseNum;
    }
}
