/*
 * Looks up a selected word off the main thread and shows its meaning in the verse row's dictionary
 * panel. run first queries the local SQLite table without regard to case, then posts to the main
 * looper, because views may only be changed there. If there is no local entry, it shows the
 * spinner and asks the server for the meaning, passing the reply to WordMeaningCallback.
 */
package app.bible.english;

import app.network.ApiClient;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.bible.core.BibleUtils;
import app.bible.database.AppDatabaseHelper;

import com.pelvatro.dataModels.BibleTextModel;

public class WordLookupTask implements Runnable {
    public final VerseAdapter adapter;
    public final AppDatabaseHelper dictionaryDb;
    /**
     * Opened by the caller before the thread starts. The task reads from it and does not close it.
     */
    public final SQLiteDatabase database;
    public final String word;
    public final VerseAdapter.VerseViewHolder holder;
    public final BibleTextModel model;

    public WordLookupTask(VerseAdapter verseAdapter, AppDatabaseHelper adb, SQLiteDatabase db, String selectedWord, VerseAdapter.VerseViewHolder verseViewHolder, BibleTextModel verse) {
        adapter = verseAdapter;
        dictionaryDb = adb;
        database = db;
        word = selectedWord;
        holder = verseViewHolder;
        model = verse;
    }

    @Override
    public void run() {
        // Look the word up in the local dictionary first
        String result = null;
        try {
            // Both sides are lower-cased, so "Grace" and "grace" match the same row, and LIMIT 1
            // keeps only the first description. Concatenating with "" turns a null word into
            // "null" instead of throwing.
            Cursor cursor = database.rawQuery("SELECT desc FROM super_bile_dictionary WHERE lower(word)=? LIMIT 1",
                    new String[]{("" + word).toLowerCase()});
            if (cursor != null) {
                // An empty result leaves result null, which later triggers the server request. SQL
                // errors are only printed and lead to the same path.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    result = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A final copy is needed so the posted Runnable can read the result.
        final String meaning = result;

        new Handler(Looper.getMainLooper()).post(
            new Runnable() {
                @Override
                public void run() {
                    holder.word.setText(BibleUtils.toTitleCase(word));
                    holder.dictionaryContent.setVisibility(View.VISIBLE);
                    // The spinner is hidden first and shown again only on the server path.
                    holder.spinner.setVisibility(View.GONE);

                    if (meaning != null) {
                        holder.wordMeaning.setText(meaning);
                    } else {
                        holder.spinner.setVisibility(View.VISIBLE);

                        // Not in the local dictionary, ask the server
                        ((ApiClient) null)
                                .getService(adapter.context)
                                .getWordMeaning("dictionary@getWordMeaning", word)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new WordMeaningCallback(adapter, holder, model));
                    }
                }
            }
        );
    }
}
