/*
 * Builds a Note from one cursor row, using column 0 as its uid and column 1 as its user uid.
 */
package app.bible.database;

import android.database.Cursor;

import com.pelvatro.dataModels.Note;

public class NoteCursorReader extends Note {
    public final Cursor cursor;

    /**
     * The cursor must already be on a row, since both columns are read immediately.
     */
    public NoteCursorReader(AppDatabaseHelper appDatabaseHelper, Cursor cursor){
        this.cursor = cursor;
        set_uid(cursor.getString(0));
        setUserUID(cursor.getString(1));
    }
}
