/*
 * A Runnable that gives the my_notes row matching the note's id a new note_code taken from
 * AppDatabaseHelper.currentTimestamp().
 */
package app.bible.database;

import android.database.sqlite.SQLiteDatabase;

import com.pelvatro.dataModels.Note;

public class NoteCodeUpdater implements Runnable {
    public final SQLiteDatabase database;
    public final Note note;

    public NoteCodeUpdater(AppDatabaseHelper appDatabaseHelper, SQLiteDatabase database, Note note) {
        this.database = database;
        this.note = note;
    }

    @Override
    public void run() {
        // The timestamp is read when run() executes, not at construction, so running the same
        // instance twice gives the row two different codes.
        String updateTimestamp = "UPDATE `my_notes` SET note_code='" + AppDatabaseHelper.currentTimestamp() + "' WHERE _id=" + note.getId();
        database.execSQL(updateTimestamp);
    }
}
