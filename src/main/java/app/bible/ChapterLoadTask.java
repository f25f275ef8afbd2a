package app.bible;

import com.pelvatro.BibleReader;

import app.listeners.LayoutRefreshTask;

/**
 * Reads a chapter's verses off the UI thread (the database was opened by loadChapter), then hands
 * them to LayoutRefreshTask on the UI thread.
 */
public final class ChapterLoadTask implements Runnable {
    public final BibleReader reader;
    public final int chapter;

    public ChapterLoadTask(BibleReader bibleReader, int chapter) {
        this.reader = bibleReader;
        this.chapter = chapter;
    }

    @Override
    public final void run() {
        reader.englishVerses = reader.bibleRepository.getChapterVerses(reader.englishVersion, reader.bookTitleEnglish, chapter);
        reader.twiVerses = reader.bibleRepository.getHindiChapter(reader.bookTitleTwi, chapter);
        reader.runOnUiThread(new LayoutRefreshTask(reader, chapter));
    }
}
