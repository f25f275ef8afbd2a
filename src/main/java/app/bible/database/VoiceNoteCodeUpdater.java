/*
 * A Runnable that gives the my_voice_notes row matching the voice note's id a new voice_code taken
 * from AppDatabaseHelper.currentTimestamp().
 */
package app.bible.database;

import android.database.sqlite.SQLiteDatabase;

import com.pelvatro.dataModels.VoiceNote;

public class VoiceNoteCodeUpdater implements Runnable{
    public final SQLiteDatabase database;
    public final VoiceNote voiceNote;

    public VoiceNoteCodeUpdater(AppDatabaseHelper appDatabaseHelper, SQLiteDatabase database, VoiceNote voiceNote) {
        this.database = database;
        this.voiceNote = voiceNote;
    }

    @Override
    public void run() {
        // The code comes from the timestamp read at run time, and the row is chosen by
        // getVoiceId(), so each run overwrites the previous code for that row.
        String updateTimestamp = "UPDATE `my_voice_notes` SET voice_code='" + AppDatabaseHelper.currentTimestamp() + "' WHERE _id=" + voiceNote.getVoiceId();
        database.execSQL(updateTimestamp);
    }
}
