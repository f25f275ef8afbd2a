package com.pelvatro.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import app.bible.database.AppDatabaseHelper;
import app.bookmark.BookmarksFragment;

/** A registered user's bookmark and note, synced to the server, come back on restore. */
@RunWith(RobolectricTestRunner.class)
public class SyncAllUpServiceTest extends SettingsAreaSupport {

    @Test
    public void syncedBookmarkAndNoteAreRestoredFromTheServer() {
        signIn();
        AppDatabaseHelper helper = addBookmarkAndNote();

        MainActivity main = startApp();
        syncBookmarksTab(main, helper, 1);
        NotesLists notes = drawer(main, R.id.notes, NotesLists.class);
        waitFor(() -> notes.notesRecycler.getAdapter() != null && notes.notesRecycler.getAdapter().getItemCount() == 1);
        row(notes.notesRecycler, 0);
        waitFor(() -> synced(helper, "my_notes") == 1);
        SQLiteDatabase local = helper.getWritableDatabase();
        local.delete("my_bookmarks", null, null);
        local.delete("my_notes", null, null);

        restore(main);

        SQLiteDatabase after = helper.getReadableDatabase();
        try (Cursor c = after.rawQuery("SELECT title, verseNum, user_uid, _uid FROM my_bookmarks WHERE title='Creation'", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Creation|1-2|U-0004|BM", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3).substring(0, 2));
        }
        try (Cursor c = after.rawQuery("SELECT title, note, user_uid, _uid FROM my_notes WHERE title='Light'", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Light|Let there be light|U-0004|NT", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3).substring(0, 2));
        }
    }

    @Test
    public void moreBookmarksThanAPageComeBackOverSeveralPages() {
        signIn();
        AppDatabaseHelper helper = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 6; i++) {
            ContentValues bookmark = new ContentValues();
            bookmark.put("title", "Page " + i);
            bookmark.put("bookEnglish", "John");
            bookmark.put("bookTwi", "यूहन्ना");
            bookmark.put("chapterNum", 3);
            bookmark.put("verseNum", String.valueOf(i));
            bookmark.put("dateCreated", "2026-12-01");
            bookmark.put("bookMarkColor", "#00FF00");
            bookmark.put("bookMarkCode", "PG" + i);
            helper.insertBookmark(RuntimeEnvironment.getApplication(), helper.getWritableDatabase(), bookmark, "#00FF00");
        }
        MainActivity main = startApp();
        syncBookmarksTab(main, helper, 6);
        helper.getWritableDatabase().delete("my_bookmarks", null, null);

        restore(main);
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT DISTINCT title FROM my_bookmarks WHERE title LIKE 'Page %'", null)) {
            assertEquals(6, c.getCount());
        }
    }

    /** Shows the bookmarks tab of a signed-in user, whose rows sync themselves, until all are synced. */
    static void syncBookmarksTab(MainActivity main, AppDatabaseHelper helper, int count) {
        main.viewPager.setCurrentItem(3);
        BookmarksFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof BookmarksFragment) tab = (BookmarksFragment) f;
        BookmarksFragment bookmarks = tab;
        waitFor(() -> bookmarks.adapter != null && bookmarks.adapter.getItemCount() == count);
        row(bookmarks.bookmarkList, 0);
        waitFor(() -> synced(helper, "my_bookmarks") == count);
    }

    /** Restores from the drawer, as a registered user does, and runs the service it starts. */
    static void restore(MainActivity main) {
        Application app = RuntimeEnvironment.getApplication();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_restore_documents));
        confirm();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SyncAllUpService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SyncAllUpService.class, started).create().get().onHandleIntent(started);
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.synced)));
    }

    static int synced(AppDatabaseHelper helper, String table) {
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT _uid FROM " + table + " WHERE sync_status>0 AND _uid!=''", null)) {
            return c.getCount();
        }
    }
}
