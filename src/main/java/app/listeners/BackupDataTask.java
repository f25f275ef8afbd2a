/*
 * Builds a JSON backup of bookmarks, notes and voice notes and hands it to Settings for storage.
 * Bookmarks and notes are serialized with Gson straight into fields on the shared Settings. Each
 * voice-note file is converted to Base64 asynchronously by a listener that gets the same Settings,
 * the result list and the note list. The run then blocks until settings.pendingFlag is set, either
 * here when no conversion is needed or otherwise outside this method. Only then are the three
 * arrays assembled, so calling run on the UI thread would stall that thread.
 */
package app.listeners;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelvatro.Settings;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.VoiceNote;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bible.database.AppDatabaseHelper;

public final class BackupDataTask implements Runnable {
    public final Settings settings;
    public final boolean includeBookmarks;
    public final AppDatabaseHelper databaseHelper;
    public final SQLiteDatabase database;
    public final boolean includeNotes;
    public final boolean includeVoiceNotes;

    public BackupDataTask(Settings settings, boolean includeBookmarks, AppDatabaseHelper databaseHelper, SQLiteDatabase database, boolean includeNotes, boolean includeVoiceNotes) {
        this.settings = settings;
        this.includeBookmarks = includeBookmarks;
        this.databaseHelper = databaseHelper;
        this.database = database;
        this.includeNotes = includeNotes;
        this.includeVoiceNotes = includeVoiceNotes;
    }

    @Override
    public final void run() {
        Settings settings = this.settings;
        boolean includeBookmarks = this.includeBookmarks;
        AppDatabaseHelper databaseHelper = this.databaseHelper;
        SQLiteDatabase database = this.database;
        boolean includeNotes = this.includeNotes;
        boolean includeVoiceNotes = this.includeVoiceNotes;
        // A false flag leaves the earlier bookmarksJson value in place instead of clearing it; the
        // same holds for notes below.
        if (includeBookmarks) {
            settings.bookmarksJson = new com.google.gson.Gson().toJson(databaseHelper.getBookmarks(database));
        }
        if (includeNotes) {
            settings.notesJson = new com.google.gson.Gson().toJson(databaseHelper.getNotes(database));
        }
        if (includeVoiceNotes) {
            ArrayList arrayList = new ArrayList();
            List<VoiceNote> voiceNotes = databaseHelper.getVoiceNotes(database);
            // Reset before any conversion starts, since every listener receives this same Settings
            // instance.
            settings.pendingValue = 0;
            // Notes without a file name, or whose file is missing, are skipped, so the wait below
            // counts only the files that are converted.
            voiceNotes.removeIf(voiceNote -> voiceNote.getVoiceFileName() == null || voiceNote.getVoiceFileName().equals("")
                    || !new File(settings.recordingsPath + settings.pathSeparator + voiceNote.getVoiceFileName()).exists());
            // With no files to convert, nothing else would set the flag, so it is set here and the
            // wait below ends at once.
            if (voiceNotes.size() < 1) {
                settings.pendingFlag = true;
            }
            for (VoiceNote voiceNote : voiceNotes) {
                // Each file is converted to Base64 with a listener that gets the result list and the
                // full note list.
                File file = new File(settings.recordingsPath + settings.pathSeparator + voiceNote.getVoiceFileName());
                Config.convertFileToBase64(file, new VoiceNoteBase64Listener(settings, voiceNote, arrayList, voiceNotes));
            }
        } else {
            // With voice notes excluded, the flag is set at once and voiceNotesJson keeps whatever
            // value it already had.
            settings.pendingFlag = true;
        }
        JSONObject jsonObject = new JSONObject();
        // Busy-waits until pendingFlag is set
        while (!settings.pendingFlag) {
        }
        try {
            String str;
            // Only an exact empty string is replaced with "[]". Any other value must be valid JSON
            // array text, or JSONArray throws and the catch below skips the whole backup.
            if (!("" + settings.bookmarksJson).equals("")) {
                str = settings.bookmarksJson;
            } else {
                str = "[]";
            }
            jsonObject.put("bookmarks", new JSONArray(str));
            if (!("" + settings.notesJson).equals("")) {
                str = settings.notesJson;
            } else {
                str = "[]";
            }
            jsonObject.put("notes", new JSONArray(str));
            if (!("" + settings.voiceNotesJson).equals("")) {
                str = settings.voiceNotesJson;
            } else {
                str = "[]";
            }
            jsonObject.put("voice_notes", new JSONArray(str));
            Log.d("bk_data", jsonObject.toString());
            settings.backupToStorage(jsonObject.toString());
            // The flag is cleared only after a successful write, so a JSONException leaves it set.
            settings.pendingFlag = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
