/*
 * A Runnable that writes a bookmark's sync state (uid, sync date, sync status, user uid) back to
 * the my_bookmarks row whose bookmarkCode matches the bookmark's code.
 */
package app.bible.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.pelvatro.dataModels.Bookmark;

public class BookmarkSyncUpdater implements Runnable {
    public final SQLiteDatabase database;
    public final Bookmark bookmark;

    public BookmarkSyncUpdater(AppDatabaseHelper appDatabaseHelper, SQLiteDatabase database, Bookmark bookmark) {
        this.database = database;
        this.bookmark = bookmark;
    }

    @Override
    public void run() {
        try {
            String query = "UPDATE my_bookmarks SET _uid=?, sync_date=?,sync_status=" + "?" + ",user_uid=? WHERE bookmarkCode=?";

            // Every value is bound as an argument, and all except sync status pass through
            // String.valueOf first, so a null object field is stored as the text "null". A
            // SQLiteException is printed and swallowed, so the caller never learns that an update
            // failed.
            database.execSQL(query, new Object[]{String.valueOf(bookmark.get_uid()), String.valueOf(bookmark.getSyncDate()), bookmark.getSyncStatus(), String.valueOf(bookmark.getUserUID()), String.valueOf(bookmark.getBookmarkCode())});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }
}
