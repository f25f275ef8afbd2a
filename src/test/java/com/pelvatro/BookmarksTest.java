package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvatro.api.MyApplication;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.bible.database.AppDatabaseHelper;
import app.bookmark.BookmarksFragment;

/** R9 bookmark verses with a colour, R10 the bookmarks tab: list, open, sync, delete. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest extends ReaderSupport {

    static final String USER = "{\"name\":\"Grace Mensah\",\"email\":\"grace@example.org\",\"mobile\":\"201000001\",\"title\":\"Sister\","
            + "\"country\":\"C-GH\",\"assembly\":\"Accra Central\",\"gender\":\"Female\",\"user_uid\":\"U-0001\",\"church\":\"CH04\","
            + "\"photo\":\"avatar-2.png\",\"player_id\":\"p1\"}";

    /** Long-presses the verses, taps the bookmark button, fills the dialog and saves it. */
    static View bookmark(BibleReader reader, String title, int colour, int... verses) {
        for (int v : verses) row(reader.englishRecycler, v - 1).findViewById(R.id.englishText).performLongClick();
        reader.bookmarkFab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = reader.bookmarkDialog.getView();
        ((EditText) dialog.findViewById(R.id.bookmark_title)).setText(title);
        dialog.findViewById(colour).performClick();
        dialog.findViewById(R.id.saveBookmarkButton).performClick();
        return dialog;
    }

    @Test
    public void bookmarkedVersesShowTheirColourInBothLanguagesAndCanBeRecoloured() {
        BibleReader john = openChapter(startApp(), "john", 3);
        View dialog = bookmark(john, "", R.id.bk_widget_3, 16, 17);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("16-17", ((EditText) dialog.findViewById(R.id.bookMarkVerses)).getText().toString());
        assertEquals("", john.englishVerses.get(15).getBookMarkColor());

        ((EditText) dialog.findViewById(R.id.bookmark_title)).setText("Love");
        dialog.findViewById(R.id.saveBookmarkButton).performClick();
        waitFor(() -> "3".equals(john.englishVerses.get(15).getBookMarkColor()));
        assertEquals("3", john.englishVerses.get(16).getBookMarkColor());
        assertEquals("3", john.twiVerses.get(15).getBookMarkColor());
        assertEquals("", john.englishVerses.get(17).getBookMarkColor());
        int colour = MyApplication.getBackgroundColor(john.getResources(), "3");
        assertEquals(colour, ((TextView) row(john.englishRecycler, 15).findViewById(R.id.englishText)).getCurrentTextColor());

        // The same verse again edits that bookmark.
        bookmark(john, "Love 2", R.id.bk_widget_5, 16);
        assertEquals("Update", ((TextView) john.bookmarkDialog.getView().findViewById(R.id.saveBookmarkButton)).getText().toString());
        waitFor(() -> !john.bookmarkDialog.isAdded());
        Cursor c = new AppDatabaseHelper(john).getReadableDatabase().rawQuery("SELECT title, bookMarkColor FROM my_bookmarks", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Love 2", c.getString(0));
        assertEquals("5", c.getString(1));
        c.close();
    }

    @Test
    public void theBookmarksTabListsSyncsOpensAndDeletesOnDeviceAndServer() {
        int synced = server.received("documentsync@syncBookmark").size(), deleted = server.received("documentsync@deleteRecord").size();
        MainActivity main = startApp();
        main.prefs.putString("user_data_key", USER);
        BibleReader john = openChapter(main, "john", 3);
        bookmark(john, "Love", R.id.bk_widget_2, 16, 17);
        waitFor(() -> "2".equals(john.englishVerses.get(15).getBookMarkColor()));

        BookmarksFragment tab = bookmarksTab(main);
        View entry = row(tab.bookmarkList, 0);
        assertEquals("Love", ((TextView) entry.findViewById(R.id.title)).getText().toString());
        waitFor(() -> server.received("documentsync@syncBookmark").size() > synced);
        waitFor(() -> tab.dbHelper.getBookmarks(tab.dbHelper.getReadableDatabase()).get(0).getSyncStatus() > 0);

        entry.findViewById(R.id.bookmarkRoot).performClick();
        BibleReader opened = follow(main, BibleReader.class);
        assertEquals(2, opened.englishVerses.size());
        assertEquals(16, opened.englishVerses.get(0).getVerseNumber());

        tab.onResume(); // back on the main screen
        waitFor(() -> tab.adapter.getItemCount() == 1);
        row(tab.bookmarkList, 0).findViewById(R.id.bookmarkRoot).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = tab.syncDialog.getView();
        ((RadioButton) confirm.findViewById(R.id.delete_from_server)).setChecked(true);
        confirm.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, tab.adapter.getItemCount());
        waitFor(() -> server.received("documentsync@deleteRecord").size() > deleted);
        BibleReader again = openChapter(main, "john", 3);
        assertEquals("", again.englishVerses.get(15).getBookMarkColor());
        assertEquals("", again.twiVerses.get(16).getBookMarkColor());
    }

    @Test
    public void scatteredVersesFromEitherColumnAreBookmarkedAsAListAndOnlyThoseAreColoured() {
        BibleReader john = openChapter(startApp(), "john", 3);
        row(john.englishRecycler, 2).findViewById(R.id.englishText).performLongClick();
        row(john.twiRecycler, 4).findViewById(R.id.TwiText).performLongClick();
        row(john.englishRecycler, 4).findViewById(R.id.englishText).performLongClick();
        View dialog = bookmark(john, "Scattered", R.id.bk_widget_4, 9);
        assertEquals("3,5,9", ((EditText) dialog.findViewById(R.id.bookMarkVerses)).getText().toString());
        waitFor(() -> "4".equals(john.englishVerses.get(8).getBookMarkColor()));
        assertEquals("4", john.twiVerses.get(2).getBookMarkColor());
        assertEquals("4", john.englishVerses.get(4).getBookMarkColor());
        assertEquals("", john.englishVerses.get(3).getBookMarkColor());
        assertEquals("", john.twiVerses.get(5).getBookMarkColor());
    }

    @Test
    public void aWholeChapterBookmarkReopensTheWholeChapterInEitherVersion() {
        MainActivity main = startApp();
        BibleReader psalm = openChapter(main, "psalms", 23);
        psalm.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.bookmark));
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = psalm.bookmarkDialog.getView();
        assertEquals("", ((EditText) dialog.findViewById(R.id.bookMarkVerses)).getText().toString());
        ((EditText) dialog.findViewById(R.id.bookmark_title)).setText("Shepherd");
        dialog.findViewById(R.id.saveBookmarkButton).performClick();
        waitFor(() -> "1".equals(psalm.englishVerses.get(5).getBookMarkColor()));

        BookmarksFragment tab = bookmarksTab(main);
        row(tab.bookmarkList, 0).findViewById(R.id.bookmarkRoot).performClick();
        BibleReader opened = follow(main, BibleReader.class);
        assertEquals(6, opened.englishVerses.size());
        opened.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.version_kjv));
        assertEquals(6, opened.englishAdapter.getItemCount());
        assertEquals("The LORD is my shepherd; I shall not want.", opened.englishAdapter.verses.get(0).getVerseText());
    }

    /** The drawer's Bookmarks tab, once it lists the one bookmark. */
    private static BookmarksFragment bookmarksTab(MainActivity main) {
        main.onNavigationItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.nav_bookmark));
        shadowOf(Looper.getMainLooper()).idle();
        BookmarksFragment tab = (BookmarksFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookmarksFragment).findFirst().get();
        waitFor(() -> tab.adapter.getItemCount() == 1);
        return tab;
    }
}
