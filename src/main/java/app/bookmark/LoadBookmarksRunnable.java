/*
 * Brings the bookmark, note and voice-note tables up to the sync schema, then loads the bookmarks
 * into BookmarksFragment. It opens the writable database into fragment.database, which later sync
 * code reuses, and runs the ALTER TABLE statements table by table. For each note and voice note it
 * queues a code update on the main thread. Finally it reloads fragment.bookmarks and posts the
 * adapter refresh and the empty-state update to the UI thread.
 */
package app.bookmark;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.pelvatro.dataModels.Note;
import com.pelvatro.dataModels.VoiceNote;

import app.bible.database.AppDatabaseHelper;
import app.bible.database.NoteCodeUpdater;
import app.bible.database.VoiceNoteCodeUpdater;

public final class LoadBookmarksRunnable implements Runnable {
    public final BookmarksFragment fragment;

    @Override
    public final void run() {
        // fragment.database is shared: SyncResponseRunnable later passes this same handle to
        // BookmarkSyncUpdater.
        fragment.database = fragment.dbHelper.getWritableDatabase();
        String[] bookmarkQueries = {"ALTER TABLE `my_bookmarks` ADD COLUMN `_uid` TEXT NOT NULL DEFAULT ''",
                "ALTER TABLE `my_bookmarks` ADD COLUMN `sync_status` NUMERIC NOT NULL DEFAULT 0",
                "ALTER TABLE `my_bookmarks` ADD COLUMN `user_uid` TEXT NOT NULL DEFAULT ''",
                "ALTER TABLE `my_bookmarks` ADD COLUMN `sync_date` DATETIME NOT NULL DEFAULT ''"};
        int index = 0;
        // All four statements share one try, so the first failure ends the batch. For example, if
        // `_uid` already exists, statement 0 throws and the other three columns are not attempted
        // on that run.
        try {
            while (index < 4) {
                fragment.database.execSQL(bookmarkQueries[index]);
                ++index;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // These locals alias the fragment's helper and database; no new connection is opened.
        AppDatabaseHelper noteDbHelper = fragment.dbHelper;
        SQLiteDatabase noteDb = fragment.database;
        String[] noteQueries = {"ALTER TABLE `my_notes` ADD COLUMN `_uid` TEXT NOT NULL DEFAULT ''",
                "ALTER TABLE `my_notes` ADD COLUMN `sync_status` NUMERIC NOT NULL DEFAULT 0",
                "ALTER TABLE `my_notes` ADD COLUMN `user_uid` TEXT NOT NULL DEFAULT ''",
                "ALTER TABLE `my_notes` ADD COLUMN `sync_date` DATETIME NOT NULL DEFAULT ''",
                "ALTER TABLE `my_notes` ADD COLUMN `note_code` VARCHAR NOT NULL DEFAULT ''"};
        int queryIndex = 0;
        // The note loop sits in the same try as the ALTER statements, so note codes are queued
        // only on a run where all five columns were added without error. Once the columns exist,
        // the first ALTER throws and the loop is skipped.
        try {
            for (; queryIndex < 5; ++queryIndex) {
                noteDb.execSQL(noteQueries[queryIndex]);
            }

            for (Note note : noteDbHelper.getNotes(noteDb)) {
                // Each note's code update is posted to a Handler on the main thread rather than
                // run inline.
                new Handler(Looper.getMainLooper()).post(new NoteCodeUpdater(noteDbHelper, noteDb, note));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        AppDatabaseHelper voiceNoteDbHelper = fragment.dbHelper;
        SQLiteDatabase voiceNoteDb = fragment.database;
        String[] voiceNoteQueries = {"ALTER TABLE `my_voice_notes` ADD COLUMN `_uid` TEXT NOT NULL DEFAULT ''",
                "ALTER TABLE `my_voice_notes` ADD COLUMN `sync_status` NUMERIC NOT NULL DEFAULT 0",
                "ALTER TABLE `my_voice_notes` ADD COLUMN `user_uid` TEXT NOT NULL DEFAULT ''",
                "ALTER TABLE `my_voice_notes` ADD COLUMN `sync_date` DATETIME NOT NULL DEFAULT ''",
                "ALTER TABLE `my_voice_notes` ADD COLUMN `voice_code` VARCHAR NOT NULL DEFAULT ''"};
        // The counter is reused from the note block, hence the reset to zero.
        queryIndex = 0;
        try {
            for (; queryIndex < 5; ++queryIndex) {
                voiceNoteDb.execSQL(voiceNoteQueries[queryIndex]);
            }

            // The same rule as for notes applies: voice codes are queued only when every
            // voice-note ALTER succeeded.
            for (VoiceNote voiceNote : voiceNoteDbHelper.getVoiceNotes(voiceNoteDb)) {
                new Handler(Looper.getMainLooper()).post(new VoiceNoteCodeUpdater(voiceNoteDbHelper, voiceNoteDb, voiceNote));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // fragment.bookmarks now refers to the freshly read list; EmptyStateRunnable reads this
        // field when it runs.
        fragment.bookmarks = fragment.dbHelper.getBookmarks(fragment.database);
        // getActivity returns null once the fragment is detached. The resulting
        // NullPointerException is printed and the refresh is skipped, but the empty-state update
        // below is still posted.
        try {
            //noinspection ConstantConditions
            fragment.getActivity().runOnUiThread(new NotifyAdapterRunnable(fragment));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).post(new EmptyStateRunnable(fragment));

    }

    public LoadBookmarksRunnable(BookmarksFragment fragment) {
        super();
        this.fragment = fragment;

    }
}
