/*
 * A Runnable that copies a note's sync state (uid, sync date, sync status, user uid) into the
 * my_notes row whose note_code matches, and skips the write if the database is closed.
 */
package app.bible.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.pelvatro.dataModels.Note;

public final class NoteSyncUpdater implements Runnable {
    public final SQLiteDatabase database;
    public final Note note;

    public NoteSyncUpdater(SQLiteDatabase database, Note note) {
        this.database = database;
        this.note = note;
    }

    @Override
    public final void run() {
        try {
            // The isOpen check alone does not cover every case, so an IllegalStateException from
            // SQLiteDatabase use after close is also caught below, and only printed.
            if (database.isOpen()) {
               String query = "UPDATE my_notes SET _uid=?, sync_date=?,sync_status=" + "?" + ",user_uid=? WHERE note_code=?";
                // Rows are matched by note_code rather than by _id, so the note's code must
                // already be set, for example by NoteCodeUpdater.
                database.execSQL(query, new Object[]{String.valueOf(note.get_uid()), String.valueOf(note.getSyncDate()), note.getSyncStatus(), String.valueOf(note.getUserUID()), String.valueOf(note.getNoteCode())});
            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
