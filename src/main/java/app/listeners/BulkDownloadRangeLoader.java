package app.listeners;

import android.database.Cursor;
import android.database.SQLException;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BooksToDownload;
import com.pelvatro.dataModels.Versions;

import app.bible.database.BibleDatabase;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Finds the verse id span covering the first through the last selected book and the verses in it
 * with audio.
 */
public final class BulkDownloadRangeLoader implements io.reactivex.ObservableOnSubscribe {
    public final BulkAudioDownload downloader;

    public BulkDownloadRangeLoader(BulkAudioDownload bulkAudioDownload) {
        this.downloader = bulkAudioDownload;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        BulkAudioDownload bulkAudioDownload = this.downloader;
        BibleDatabase bibleDatabase = bulkAudioDownload.database;
        BooksToDownload booksToDownload = bulkAudioDownload.booksToDownload;
        Versions versions = bulkAudioDownload.selectedVersion;
        boolean isDownloading = bulkAudioDownload.isDownloading;
        Objects.requireNonNull(bibleDatabase);
        ArrayList arrayList = new ArrayList();
        BibleDatabase.VerseSpan range = null;
        // English-titled tables (niv_english, kjv_english) match by English title, other tables by
        // the Twi title. Both titles are null when no books are selected.
        String twi = (booksToDownload == null || booksToDownload.getBooks().size() < 1) ? null : (versions.table_name.equals("niv_english") || versions.table_name.equals("kjv_english")) ? ((Book) booksToDownload.getBooks().get(0)).getBookTitleEnglish() : ((Book) booksToDownload.getBooks().get(0)).getBookTitleTwi();
        String twi2 = (booksToDownload == null || booksToDownload.getBooks().size() < 1) ? null : (versions.table_name.equals("niv_english") || versions.table_name.equals("kjv_english")) ? ((Book) booksToDownload.getBooks().get(booksToDownload.getBooks().size() - 1)).getBookTitleEnglish() : ((Book) booksToDownload.getBooks().get(booksToDownload.getBooks().size() - 1)).getBookTitleTwi();
        if (booksToDownload != null && booksToDownload.getBooks().size() >= 1) {
            try {
                // Lowest verseid of the first book and highest of the last book. The list order
                // decides the span.
                Cursor rawQuery = bibleDatabase.database.rawQuery("SELECT verseid FROM " + versions.table_name + " WHERE book=? ORDER BY verseid ASC LIMIT 1", new String[]{String.valueOf(twi)});
                Cursor lastVerseCursor = bibleDatabase.database.rawQuery("SELECT verseid FROM " + versions.table_name + " WHERE book=? ORDER BY verseid DESC LIMIT 1", new String[]{String.valueOf(twi2)});
                if (rawQuery != null && rawQuery.getCount() > 0 && lastVerseCursor != null && lastVerseCursor.getCount() > 0) {
                    rawQuery.moveToFirst();
                    lastVerseCursor.moveToFirst();
                    // While a download runs, the audio verse list stays empty, but the range is
                    // still built.
                    if (!isDownloading) {
                        // Keeps only verses whose audio1Url is neither empty nor NULL, e.g. ids 1
                        // to 1533 with audio.
                        Cursor audioVerseCursor = bibleDatabase.database.rawQuery("SELECT verseid FROM " + versions.table_name + " WHERE verseid between " + rawQuery.getInt(0) + " AND " + lastVerseCursor.getInt(0) + " AND (audio1Url!='' AND audio1Url IS NOT NULL)", null);
                        if (audioVerseCursor != null && audioVerseCursor.getCount() > 0) {
                            audioVerseCursor.moveToFirst();
                            while (!audioVerseCursor.isAfterLast()) {
                                arrayList.add(Integer.valueOf(audioVerseCursor.getInt(0)));
                                audioVerseCursor.moveToNext();
                            }
                            audioVerseCursor.close();
                        }
                    }
                    range = bibleDatabase.new VerseSpan();
                    // startChapter and endChapter hold verse ids here, not chapter numbers.
                    range.startChapter = rawQuery.getInt(0);
                    range.endChapter = lastVerseCursor.getInt(0);
                    range.verseNumbers = arrayList;
                    rawQuery.close();
                    lastVerseCursor.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // range stays null with no books, an empty bound query or an SQLException. It is passed to
        // onNext only when set; onComplete follows either way.
        io.reactivex.ObservableEmitter emitterImpl = (io.reactivex.ObservableEmitter) emitter;
        if (range != null) {
            emitterImpl.onNext(range);
        }
        emitterImpl.onComplete();
    }
}
