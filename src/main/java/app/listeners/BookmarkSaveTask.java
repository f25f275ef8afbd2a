/*
 * Saves a bookmark from the Bible reader and updates its UI on the main thread. A new bookmark is
 * inserted through the reader's database helper. An existing one is updated in both BibleDatabase
 * and the reader's own "my_bookmarks" table. Success or failure is reported with a popup, or with
 * a toast if the popup throws. On success the verse selection is cleared and both verse adapters
 * are refreshed.
 */
package app.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.icu.text.SimpleDateFormat;
import android.os.Build;

import app.bible.database.AppDatabaseHelper;
import app.bible.database.BibleDatabase;
import app.dialog.MessagePopup;
import app.network.ApiClient;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Date;

public final class BookmarkSaveTask implements Runnable {
    public final BibleReader.ReaderTask readerTask;
    public final String bookmarkTitle;
    public final String verseNum;

    @Override
    public final void run() {
        BibleReader.ReaderTask readerTask = this.readerTask;
        String bookmarkTitle = this.bookmarkTitle;
        String verseNum = this.verseNum;

        String dateCreated = "", bookCode = "";
        String id = readerTask.bookmarkId;
        // An empty id means a new bookmark; otherwise the existing one is updated
        if(id.equals("")) {
            // Below Android N these android.icu formatters are not used, so dateCreated and
            // bookCode stay empty strings in the inserted row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dateCreated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                // The code pattern runs from a two-digit year through seconds and ends with the
                // zone offset, such as +0530, so two bookmarks created in the same second get the
                // same code.
                bookCode = new SimpleDateFormat("yyMMddHHmmssZ").format(new Date());
            }
            ContentValues cV = new ContentValues();
            cV.put("title", bookmarkTitle);
            cV.put("bookEnglish", readerTask.bibleReader.bookTitleEnglish);
            cV.put("bookTwi", readerTask.bibleReader.bookTitleTwi);
            cV.put("chapterNum", readerTask.bibleReader.chapter);
            cV.put("verseNum", verseNum);
            cV.put("dateCreated", dateCreated);
            cV.put("bookMarkColor", readerTask.bibleReader.selectedVersion);
            cV.put("bookMarkCode", bookCode);
            // The insert uses the verseNum passed to this task; the update branch below writes
            // readerTask.verseNum instead.
            long insert = readerTask.bibleReader.databaseHelper.insertBookmark(readerTask.bibleReader, readerTask.bibleReader.database, cV, readerTask.bibleReader.selectedVersion);
            // Any non-negative result counts as a successful insert.
            if (insert > -1) {
                try {
                    // The final argument is 1 on the success popups and 0 on the failure ones; if
                    // show throws for any reason, the same message appears as a toast.
                    MessagePopup.show(readerTask.bibleReader, readerTask.bibleReader.getSupportFragmentManager(), readerTask.bibleReader.resources.getString(R.string.bookmark_saved_successfull), 1);
                } catch (Exception e) {
                    ApiClient.showToast(readerTask.bibleReader, readerTask.bibleReader.resources.getString(R.string.bookmark_saved_successfull));
                }
                // Only the insert path calls refreshReader; the update path reuses the verse lists
                // already held by the reader.
                readerTask.bibleReader.refreshReader();
                readerTask.bibleReader.bookmarkDialog.dismiss();
                BibleReader.selectedVerses.clear();
                BibleReader.updateFabVisibility();
                // The adapters are pointed at the reader's englishVerses and twiVerses after
                // refreshReader, so they hold whatever lists the reader has at that point.
                readerTask.bibleReader.englishAdapter.verses = readerTask.bibleReader.englishVerses;
                readerTask.bibleReader.englishAdapter.notifyDataSetChanged();
                readerTask.bibleReader.twiAdapter.models = readerTask.bibleReader.twiVerses;
                readerTask.bibleReader.twiAdapter.notifyDataSetChanged();
            } else {
                try {
                    MessagePopup.show(readerTask.bibleReader, readerTask.bibleReader.getSupportFragmentManager(), readerTask.bibleReader.resources.getString(R.string.bookmark_failed), 0);
                } catch (Exception e) {
                    ApiClient.showToast(readerTask.bibleReader, readerTask.bibleReader.resources.getString(R.string.bookmark_failed));
                }
            }
        }else {
            ContentValues updateBook = new ContentValues();
            updateBook.put("title", bookmarkTitle);
            // Only title, verse number and colour change in the local table; book and chapter keep
            // their stored values.
            updateBook.put("verseNum", readerTask.verseNum);
            updateBook.put("bookMarkColor", readerTask.bibleReader.selectedVersion);
            BibleReader reader = readerTask.bibleReader;
            AppDatabaseHelper dbHelper = reader.databaseHelper;
            SQLiteDatabase database = reader.database;
            int rowId = readerTask.bookmarkRowId;
            BibleDatabase bibleDatabase = BibleDatabase.getInstance(reader);
            // The shared BibleDatabase instance is opened if needed and closed straight after
            // updateBookmarks, so it is left closed afterwards even if it was open before.
            if (!bibleDatabase.isOpen()) {
                bibleDatabase.openDatabase();
            }
            // The comma-separated or ranged verse text is expanded by the helper before it is
            // passed to BibleDatabase.
            bibleDatabase.updateBookmarks(id, reader.bookTitleEnglish, reader.chapter, dbHelper.expandVerseNumbers(readerTask.verseNum), updateBook.getAsString("bookMarkColor"));
            bibleDatabase.close();
            Logs.d("id_bk", "" + rowId);
            // The row is chosen by bookmarkRowId, while BibleDatabase above is keyed by the
            // bookmark id string.
            int rowsAffected = database.update("my_bookmarks", updateBook, "_id=" + rowId, null);
            // Success is judged only by this local update; the BibleDatabase call above runs no
            // matter what this returns.
            if (rowsAffected > 0) {
                try {
                    MessagePopup.show(readerTask.bibleReader, readerTask.bibleReader.getSupportFragmentManager(), readerTask.bibleReader.resources.getString(R.string.bookmark_updated), 1);
                } catch (Exception e) {
                    ApiClient.showToast(readerTask.bibleReader, readerTask.bibleReader.resources.getString(R.string.bookmark_updated));
                }
                readerTask.bibleReader.bookmarkDialog.dismiss();
                BibleReader.selectedVerses.clear();
                BibleReader.updateFabVisibility();
                readerTask.bibleReader.englishAdapter.verses = readerTask.bibleReader.englishVerses;
                readerTask.bibleReader.englishAdapter.notifyDataSetChanged();
                readerTask.bibleReader.twiAdapter.models = readerTask.bibleReader.twiVerses;
                readerTask.bibleReader.twiAdapter.notifyDataSetChanged();
            } else {
                try {
                    MessagePopup.show(readerTask.bibleReader, readerTask.bibleReader.getSupportFragmentManager(), readerTask.bibleReader.resources.getString(R.string.unable_to_save_bookmark), 0);
                } catch (Exception e) {
                    ApiClient.showToast(readerTask.bibleReader, readerTask.bibleReader.resources.getString(R.string.unable_to_save_bookmark));
                }
            }
        }
        // Runs after every branch, failures included. The colour resets to "1" and saveDialog
        // closes (saveDialog: the progress dialog), but bookmarkDialog is dismissed only on success.
        readerTask.bibleReader.selectedVersion = "1";
        readerTask.bibleReader.progressDialog.dismiss();
    }

    public BookmarkSaveTask(BibleReader.ReaderTask readerTask, String bookmarkTitle, String verseNum) {
        this.readerTask = readerTask;
        this.bookmarkTitle = bookmarkTitle;
        this.verseNum = verseNum;
    }
}
