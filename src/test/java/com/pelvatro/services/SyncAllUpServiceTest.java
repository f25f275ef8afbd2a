package com.pelvatro.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.Fragment;

import com.pelvatro.MainActivity;
import com.pelvatro.NotesLists;
import com.pelvatro.SettingsAreaSupport;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.bible.database.AppDatabaseHelper;
import app.bookmark.BookmarksFragment;

/** S8: a registered user's bookmark and note, synced to the server, come back on restore. */
@RunWith(RobolectricTestRunner.class)
public class SyncAllUpServiceTest extends SettingsAreaSupport {

    @Test
    public void syncedBookmarkAndNoteAreRestoredFromTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        AppDatabaseHelper helper = addBookmarkAndNote();

        MainActivity main = startApp();
        main.viewPager.setCurrentItem(3);
        BookmarksFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof BookmarksFragment) tab = (BookmarksFragment) f;
        BookmarksFragment bookmarks = tab;
        waitFor(() -> bookmarks.adapter != null && bookmarks.adapter.getItemCount() == 1);
        row(bookmarks.bookmarkList, 0);
        waitFor(() -> synced(helper, "my_bookmarks"));
        NotesLists notes = drawer(main, R.id.notes, NotesLists.class);
        waitFor(() -> notes.notesRecycler.getAdapter() != null && notes.notesRecycler.getAdapter().getItemCount() == 1);
        row(notes.notesRecycler, 0);
        waitFor(() -> synced(helper, "my_notes"));
        SQLiteDatabase local = helper.getWritableDatabase();
        local.delete("my_bookmarks", null, null);
        local.delete("my_notes", null, null);

        main.onNavigationItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.nav_restore_documents));
        confirm();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SyncAllUpService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SyncAllUpService.class, started).create().get().onHandleIntent(started);
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.synced)));

        SQLiteDatabase after = helper.getReadableDatabase();
        try (Cursor c = after.rawQuery("SELECT title, verseNum, user_uid, _uid FROM my_bookmarks", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Creation|1-2|U-0001|BM", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3).substring(0, 2));
        }
        try (Cursor c = after.rawQuery("SELECT title, note, user_uid, _uid FROM my_notes", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Light|Let there be light|U-0001|NT", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3).substring(0, 2));
        }
    }

    static boolean synced(AppDatabaseHelper helper, String table) {
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT _uid FROM " + table + " WHERE sync_status>0 AND _uid!=''", null)) {
            return c.getCount() == 1;
        }
    }
}
