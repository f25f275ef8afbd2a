/*
 * Builds a Bookmark from one cursor row, taking its uid from column 0 and its user uid from column
 * 1.
 */
package app.bible.database;

import android.database.Cursor;

import com.pelvatro.dataModels.Bookmark;

public class BookmarkCursorReader extends Bookmark {
    public final Cursor cursor;

    /**
     * The cursor must already be on a row, because both columns are read here in the constructor.
     */
    public BookmarkCursorReader(AppDatabaseHelper appDatabaseHelper, Cursor cursor){
        this.cursor = cursor;
        set_uid(cursor.getString(0));
        setUserUID(cursor.getString(1));
    }
}
