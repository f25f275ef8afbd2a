/*
 * Writes downloaded section titles into the Bible text tables. The Hindi array goes into the hindi
 * table first, then each English entry goes into both niv_english and kjv_english, with rows
 * matched by book, chapter number and verse number. After each entry the task increments
 * importer.version, a counter it shares with the progress runnables, and posts a progress update.
 * A failed update posts a false result to the callback, and the last English entry posts a true
 * result. Every UI change goes through a main-looper Handler, so run() can execute on a worker
 * thread.
 */
package app.bible.database;

import android.database.SQLException;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvatro.dataModels.Logs;

import app.listeners.TitlesDownloadResultHandler;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TitleUpdateTask implements Runnable {
        public final BibleDatabase importer;
        public final JSONArray hindiVerses;
        public final JSONArray englishVerses;
        public final TextView percentText;
        public final ProgressBar progressBar;
        public final int max;
        public final TitlesDownloadResultHandler callback;

        public TitleUpdateTask(BibleDatabase importer, JSONArray hindiVerses, TitlesDownloadResultHandler callback, int max, TextView percentText, ProgressBar progressBar, JSONArray englishVerses) {
            this.importer = importer;
            this.hindiVerses = hindiVerses;
            this.callback = callback;
            this.max = max;
            this.percentText = percentText;
            this.progressBar = progressBar;
            this.englishVerses = englishVerses;
        }


        @Override
        public final void run() {
            // Throws a NullPointerException before any row is touched if no importer was given.
            Objects.requireNonNull(importer);
            for (int i = 0; i < hindiVerses.length(); i++) {
                try {
                    // An entry must have the keys book, chapter, verse and title. If one is
                    // missing, a JSONException skips the whole entry, including its progress
                    // count.
                    JSONObject titleData = hindiVerses.getJSONObject(i);
                    String book = titleData.getString("book");
                    int chapterNum = titleData.getInt("chapter");
                    int verseNum = titleData.getInt("verse");
                    String title = titleData.getString("title");
                    String query = "UPDATE " + "hindi" + " SET " + "titles" + "=?" +
                            " WHERE " + "book" + "=?" + " AND " + "chapternum" + "=?"
                            + " AND " + "versenum" + "=?";
                    try {
                        // The title and keys are bound as arguments. A failed statement posts a
                        // false result, but the loop goes on to the next entry.
                        importer.database.execSQL(query, new Object[]{title, book, chapterNum, verseNum});
                    } catch (SQLException e) {
                        Logs.d("query_error", query);
                        new Handler(Looper.getMainLooper()).post(new ReloadFalseRunnable(callback));
                    }
                    // This count runs even when the SQL failed; only a JSON error skips it.
                    importer.version++;
                    // With total 100, the display is version as a percentage of max. If version
                    // starts at 0 and max is the two arrays' lengths combined, for example 150 +
                    // 50 = 200, then after 50 Hindi entries it shows 25%.
                    new Handler(Looper.getMainLooper()).post(new VerseProgressUpdater(importer, 100, max, percentText, progressBar));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The English titles are applied once every Hindi entry has been handled.
            for (int e = 0; e < englishVerses.length(); e++) {
                try {
                    JSONObject verseData = englishVerses.getJSONObject(e);
                    String book = verseData.getString("book");
                    int chapterNum = verseData.getInt("chapter");
                    int verseNum = verseData.getInt("verse");
                    String title = verseData.getString("title");
                    String nivQuery = "UPDATE " + "niv_english" + " SET " + "titles" + "=?" +
                            " WHERE " + "book" + "=?" + " AND " + "chapternum" + "=?"
                            + " AND " + "versenum" + "=?";
                    String kjvQuery = "UPDATE " + "kjv_english" + " SET " + "titles" + "=?" +
                            " WHERE " + "book" + "=?" + " AND " + "chapternum" + "=?"
                            + " AND " + "versenum" + "=?";
                    // Both translations get the same title. If the NIV statement throws, the KJV
                    // statement is not run for that entry.
                    try {
                        importer.database.execSQL(nivQuery, new Object[]{title, book, chapterNum, verseNum});
                        importer.database.execSQL(kjvQuery, new Object[]{title, book, chapterNum, verseNum});
                    } catch (SQLException ex) {
                        Logs.d("query_error", nivQuery);
                        Logs.d("query_error", kjvQuery);
                        new Handler(Looper.getMainLooper()).post(new ReloadRunnable(callback));
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // Unlike the Hindi loop, the count and the progress post sit outside the JSON try,
                // so a malformed English entry still moves progress forward.
                importer.version++;
                new Handler(Looper.getMainLooper()).post(new ProgressUpdater(importer, 100, max, percentText, progressBar));

                // A true result is posted only at the last English index, even if earlier failures
                // already posted false. With an empty English array, no true result is ever
                // posted.
                if (e == englishVerses.length() - 1) {
                    new Handler(Looper.getMainLooper()).post(new ReloadTrueRunnable(callback));
                }

            }
        }
    }
