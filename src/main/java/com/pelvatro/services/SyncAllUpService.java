/*
 * Replaces the local bookmarks and notes with the server's copies, one page at a time.
 * onHandleIntent empties both tables and calls requestBookmarks. Each reply comes back through
 * onSuccess, which routes on its data.document value to handleBookmarks or handleNotes. These
 * insert the page, then either ask for the next page of the same kind, move on from bookmarks to
 * notes, or, after the last notes page, show a toast, close the database and stop. The database
 * field is shared by the whole chain and is closed only at that end or in onFailure.
 */
package com.pelvatro.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.bible.core.PrefsManager;
import app.bible.core.ResponseCallback;
import app.bible.database.AppDatabaseHelper;
import app.bible.database.BookmarkCursorReader;
import app.bible.database.NoteCursorReader;

import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.dataModels.Note;
import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An {@link IntentService} that pulls the user's bookmarks and notes from the
 * server into the local database.
 */
public class SyncAllUpService extends IntentService implements ResponseCallback {
    /**
     * A stored user is required: onHandleIntent checks for one, and both request methods then call
     * getUser().getUid() without a check.
     */
    public PrefsManager sessionManager = PrefsManager.getInstance();
    public AppDatabaseHelper dbHelper;
    public SQLiteDatabase database;

    public SyncAllUpService() {
        super("sync");
        // The database opens when the service object is built, before any intent arrives;
        // onHandleIntent reopens it if it has since been closed.
        this.dbHelper = new AppDatabaseHelper(MyApplication.getAppContext());
        this.database = dbHelper.getWritableDatabase();
    }

    public final void requestBookmarks() throws JSONException {
        JSONObject payload = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray array = new JSONArray();
        payload.put("action", "documentsync@pullBookmarks");

        ArrayList<Bookmark> mBookmarks = new ArrayList<>();
        try {
            // Picks at most 10 local bookmarks that have both uids set, in no fixed order. Right
            // after the tables are emptied this finds none, so the first request sends an empty
            // uid list; later calls pick from rows that earlier pages inserted.
            Cursor cursor = database.rawQuery("SELECT _uid,user_uid FROM my_bookmarks WHERE user_uid!='' AND _uid!='' LIMIT 10", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        mBookmarks.add(new BookmarkCursorReader(dbHelper, cursor));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        for (Bookmark b : mBookmarks) {
            array.put(b.get_uid());
        }
        data.put("uids", array);
        data.put("user_uid", sessionManager.getUser().getUid());
        payload.put("data", data);
        try {
            // onSuccess routes replies by a data.document value matching this tag, so the tag and
            // the check there must use the same name.
            payload.getJSONObject("data").put("document", "my_bookmarks");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is delivered through this service's onSuccess or onFailure callbacks.
        ApiClient.sendRequest(payload, this);
    }

    public final void requestNotes() throws JSONException {
        JSONObject payload = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray array = new JSONArray();
        payload.put("action", "documentsync@pullNotes");

        ArrayList<Note> mNotes = new ArrayList<>();
        try {
            // Same query and uid rules as requestBookmarks, applied to my_notes.
            Cursor cursor = database.rawQuery("SELECT _uid,user_uid FROM my_notes WHERE user_uid!='' AND _uid!='' LIMIT 10", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        mNotes.add(new NoteCursorReader(dbHelper, cursor));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        for (Note n : mNotes) {
            array.put(n.get_uid());
        }
        data.put("uids", array);
        data.put("user_uid", sessionManager.getUser().getUid());
        payload.put("data", data);
        try {
            payload.getJSONObject("data").put("document", "my_notes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.sendRequest(payload, this);
    }

    public final void handleBookmarks(JSONObject response) throws JSONException {
        // A false status ends the chain here, with no further request and no stopSelf.
        if (response.getBoolean("status")) {
            JSONArray array = response.getJSONObject("data").getJSONArray("documents");
            for (int t = 0; t < array.length(); t++) {
                JSONObject object = array.getJSONObject(t);
                ContentValues cv = new ContentValues();
                // Every key is required: a missing one throws JSONException, which aborts the rest
                // of this page and, once caught in onSuccess, the whole sync.
                cv.put("title", object.getString("title"));
                cv.put("bookEnglish", object.getString("bookEnglish"));
                cv.put("bookTwi", object.getString("bookTwi"));
                cv.put("chapterNum", object.getInt("chapterNumber"));
                cv.put("verseNum", object.getString("verseNumbers"));
                cv.put("dateCreated", object.getString("dateCreated"));
                cv.put("bookMarkColor", object.getString("bookmarkColor"));
                cv.put("bookMarkCode", object.getString("bookmarkCode"));
                cv.put("_uid", object.getString("_uid"));
                cv.put("sync_status", object.getInt("syncStatus"));
                cv.put("user_uid", object.getString("userUID"));
                cv.put("sync_date", object.getString("syncDate"));
                dbHelper.insertBookmark(MyApplication.getAppContext(), database, cv, object.getString("bookmarkColor"));
            }
            // A page of 5 or more documents is taken to mean more remain. For example, 7 triggers
            // another bookmark request, while 3, or 0, moves on to notes.
            if (array.length() >= 5) {
                requestBookmarks();
            } else {
                requestNotes();
            }
        }
    }

    public final void handleNotes(JSONObject response) throws JSONException {
        if (response.getBoolean("status")) {
            JSONArray array = response.getJSONObject("data").getJSONArray("documents");
            for (int t = 0; t < array.length(); t++) {
                JSONObject object = array.getJSONObject(t);
                ContentValues cv = new ContentValues();
                cv.put("title", object.getString("title"));
                cv.put("note", object.getString("note"));
                cv.put("dateCreated", object.getString("dateCreated"));
                cv.put("note_code", object.getString("noteCode"));
                cv.put("_uid", object.getString("_uid"));
                cv.put("sync_status", object.getInt("syncStatus"));
                cv.put("user_uid", object.getString("userUID"));
                cv.put("sync_date", object.getString("syncDate"));
                // SQLiteDatabase.insert reports a rejected row by returning -1 rather than
                // throwing, so a failed note does not stop the page.
                database.insert("my_notes", null, cv);
            }
            // Same threshold as for bookmarks: fewer than 5 notes marks the last page and ends the
            // whole sync.
            if (array.length() >= 5) {
                requestNotes();
            } else {
                if (getApplicationContext() != null && getResources() != null) {
                    ApiClient.showToast(getApplicationContext(), getResources().getString(R.string.synced));
                }
                if (database != null) {
                    database.close();
                }
                this.stopSelf();
            }
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (sessionManager.getUser() != null) {
            try {
                // handleNotes or onFailure from an earlier run may have closed the shared
                // connection, so it is reopened before use.
                if (!database.isOpen()) {
                    database = dbHelper.getWritableDatabase();
                }
                // Both tables are emptied before any page arrives, so if the sync fails midway the
                // local copies stay partly filled until the next run.
                database.execSQL("DELETE FROM my_bookmarks");
                database.execSQL("DELETE FROM my_notes");
                requestBookmarks();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no stored user, nothing is cleared or requested.
            this.stopSelf();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                // Routing uses data.document rather than the action, so the tag set in the request
                // methods decides the handler; any other value is ignored.
                String documentType = response.getJSONObject("data").getString("document");
                if (documentType.equals("my_bookmarks")) {
                    handleBookmarks(response);
                } else if (documentType.equals("my_notes")) {
                    handleNotes(response);
                } else {
                    // Voice notes are not pulled
                    documentType.equals("my_voice_notes");
                }
            }
        } catch (JSONException e) {
            // A parse failure is only logged: no further request is sent, and the service is not
            // stopped here.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        // The sync cannot continue: close the connection and stop.
        if (database != null) {
            database.close();
        }
        this.stopSelf();
    }
}
