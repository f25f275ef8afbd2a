package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.bible.database.BibleDatabase;
import com.pelvatro.dataModels.Constants;

/** Audio for picked books or a range of books is sized, downloaded and installed for every verse. */
@RunWith(RobolectricTestRunner.class)
public class BulkAudioDownloadTest extends SettingsAreaSupport {

    @Test
    public void twoPickedBooksAreDownloadedAndInstalled() {
        BulkAudioDownload bulk = bulkDownload();
        bulk.versionGroup.getChildAt(1).performClick();
        assertEquals("kjv_english", bulk.selectedVersion.table_name);
        bulk.findViewById(R.id.filter_by_books).performClick();
        waitFor(() -> bulk.progressDialog.getView() != null);
        RecyclerView books = bulk.progressDialog.getView().findViewById(R.id.recyclerview);
        row(books, 49).findViewById(R.id.root).performClick();
        row(books, 61).findViewById(R.id.root).performClick();
        bulk.progressDialog.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals(2, bulk.booksToDownload.getBooks().size());
        downloadAndCheck(bulk, 104 + 105, 50, 62);
    }

    @Test
    public void aRangeOfBooksIsDownloadedBookAfterBook() {
        BulkAudioDownload bulk = bulkDownload();
        bulk.versionGroup.getChildAt(1).performClick();
        bulk.findViewById(R.id.filter_by_range).performClick();
        waitFor(() -> bulk.progressDialog.getView() != null);
        View dialog = bulk.progressDialog.getView();
        ((Spinner) dialog.findViewById(R.id.from_spinner)).setSelection(61);
        ((Spinner) dialog.findViewById(R.id.to_spinner)).setSelection(64);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(4, bulk.booksToDownload.getBooks().size());
        downloadAndCheck(bulk, 105 + 13 + 14 + 25, 62, 63, 64, 65);
    }

    /** Sizes and downloads the picked books; every verse of the given books then has its clip. */
    private static void downloadAndCheck(BulkAudioDownload bulk, int verses, int... codes) {
        waitFor(() -> bulk.audioSizeText.getText().toString().matches(".*[1-9].*"));
        bulk.findViewById(R.id.btn_download).performClick();
        DownloadBooksActivity download = follow(bulk, DownloadBooksActivity.class);
        String done = download.getString(R.string.all_books_download);
        waitFor(() -> download.percentageText.getText().toString().equals(done));

        BibleDatabase bible = BibleDatabase.getInstance(download);
        bible.openDatabase();
        SQLiteDatabase db = bible.database;
        String[] titles = java.util.Arrays.stream(codes).mapToObj(code -> Constants.allBooks[code - 1].getBookTitleEnglish()).toArray(String[]::new);
        String in = String.join(",", java.util.Collections.nCopies(codes.length, "?"));
        try (Cursor c = db.rawQuery("SELECT book, chapternum, audio1Url FROM kjv_english WHERE book IN (" + in + ")", titles)) {
            assertEquals(verses, c.getCount());
            while (c.moveToNext()) {
                int code = codes[java.util.Arrays.asList(titles).indexOf(c.getString(0))];
                File clip = new File(download.getFilesDir(), "audios/KJV/" + code + "/" + c.getInt(1) + "/" + c.getString(2));
                assertTrue(clip.getPath(), !c.getString(2).isEmpty() && clip.length() > 0);
            }
        }
    }

    @Test
    public void nothingStartsBeforeAVersionAndBooksArePicked() {
        BulkAudioDownload bulk = bulkDownload();
        bulk.findViewById(R.id.filter_all).performClick();
        assertFalse(((RadioButton) bulk.findViewById(R.id.filter_all)).isChecked());
        assertEquals(bulk.getString(R.string.select_version_first), ShadowToast.getTextOfLatestToast());
        bulk.versionGroup.getChildAt(0).performClick();
        bulk.findViewById(R.id.btn_download).performClick();
        assertEquals("Select version and books to download", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bulk).getNextStartedActivity());

        bulk.findViewById(R.id.filter_by_range).performClick(); // a range that ends two books before it starts
        waitFor(() -> bulk.progressDialog.getView() != null);
        View dialog = bulk.progressDialog.getView();
        ((Spinner) dialog.findViewById(R.id.from_spinner)).setSelection(63);
        ((Spinner) dialog.findViewById(R.id.to_spinner)).setSelection(61);
        dialog.findViewById(R.id.btn_ok).performClick();
        ShadowToast.reset();
        bulk.findViewById(R.id.btn_download).performClick();
        assertEquals("Select version and books to download", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bulk).getNextStartedActivity());
    }

    /** The downloads screen's audio row on a device with room, with the server's three versions listed. */
    private static BulkAudioDownload bulkDownload() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        DownloadsActivity hub = downloads();
        hub.findViewById(R.id.audio_downloads).performClick();
        BulkAudioDownload bulk = follow(hub, BulkAudioDownload.class);
        waitFor(() -> bulk.versionGroup.getChildCount() == 3);
        return bulk;
    }
}
