package com.pelvatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.dataModels.Constants;
import com.pelvatro.superenglishandhindibible.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import app.bible.core.PrefsManager;
import app.bible.database.AppDatabaseHelper;

/** Shared steps for the settings-area tests: the app's start, its drawer, the reader. */
public abstract class SettingsAreaSupport extends AppTestSupport {

    /** Stores a registered user (a user the server stand-in knows) as the app does after registering. */
    public static void signIn() {
        PrefsManager.getInstance().putString("user_data_key", "{\"user_uid\":\"U-0004\",\"name\":\"David Kamau\","
                + "\"email\":\"david@example.org\",\"mobile\":\"201000004\",\"title\":\"Brother\",\"country\":\"C-KE\","
                + "\"assembly\":\"Nairobi\",\"gender\":\"Male\",\"church\":\"CH01\",\"photo\":\"avatar-1.png\",\"player_id\":\"\"}");
    }

    /** Stores a bookmark on Genesis 1:1-2 and a note the way the reader and the note editor do. */
    public static AppDatabaseHelper addBookmarkAndNote() {
        AppDatabaseHelper helper = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues bookmark = new ContentValues();
        bookmark.put("title", "Creation");
        bookmark.put("bookEnglish", "Genesis");
        bookmark.put("bookTwi", "उत्पत्ति");
        bookmark.put("chapterNum", 1);
        bookmark.put("verseNum", "1-2");
        bookmark.put("dateCreated", "2026-12-01");
        bookmark.put("bookMarkColor", "#FF0000");
        bookmark.put("bookMarkCode", "BMC1");
        helper.insertBookmark(RuntimeEnvironment.getApplication(), db, bookmark, "#FF0000");
        ContentValues note = new ContentValues();
        note.put("title", "Light");
        note.put("note", "Let there be light");
        note.put("dateCreated", "2026-12-01");
        note.put("note_code", "NTC1");
        db.insert("my_notes", null, note);
        return helper;
    }

    /** Picks a drawer item of the main screen and starts the screen it asks for. */
    public static <T extends Activity> T drawer(MainActivity main, int itemId, Class<T> screen) {
        main.onNavigationItemSelected(new RoboMenuItem(itemId));
        return follow(main, screen);
    }

    /** The app's start, then the drawer's downloads screen. */
    public static DownloadsActivity downloads() {
        return drawer(startApp(), R.id.bulk_audio_download, DownloadsActivity.class);
    }

    /** Taps the positive button of the dialog shown last, as the user would. */
    public static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a tall screen and returns its row at the position. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Opens the reader at a chapter with the extras the chapters grid sends. */
    public static BibleReader reader(Activity from, int bookIndex, int chapter) {
        Intent intent = new Intent(from, BibleReader.class);
        intent.putExtra(Constants.bookTitleEnglishKey, Constants.allBooks[bookIndex].getBookTitleEnglish());
        intent.putExtra(Constants.bookTitleTwiKey, Constants.allBooks[bookIndex].getBookTitleTwi());
        intent.putExtra(Constants.bookChapterKey, chapter);
        intent.putExtra(Constants.numberOfChaptersKey, Constants.allBooks[bookIndex].getNumberOfChapters());
        return Robolectric.buildActivity(BibleReader.class, intent).setup().get();
    }
}
