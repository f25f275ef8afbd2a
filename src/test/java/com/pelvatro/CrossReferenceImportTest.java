package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelvatro.superenglishandhindibible.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Cross references imported from the server show as a "Reference" link on their verse. */
@RunWith(RobolectricTestRunner.class)
public class CrossReferenceImportTest extends SettingsAreaSupport {

    @Test
    public void importedReferencesShowOnTheirVerseInTheReader() {
        DownloadsActivity hub = downloads();
        hub.findViewById(R.id.bible_references).performClick();
        confirm();
        follow(hub, CrossReferenceDownloadActivity.class);
        waitFor(() -> ShadowToast.showedToast("Cross references downloaded"));

        BibleReader reader = reader(hub, 0, 1);
        waitFor(() -> reader.englishVerses.size() == 31);
        assertEquals(2, reader.englishVerses.get(0).getCrossReferences().size());
        TextView verse = row(reader.englishOnlyRecycler, 0).findViewById(R.id.englishText);
        assertTrue(verse.getText().toString().endsWith("Reference"));
        TextView next = row(reader.englishOnlyRecycler, 1).findViewById(R.id.englishText);
        assertTrue(!next.getText().toString().contains("Reference"));
    }

    @After
    public void serverBack() {
        System.setProperty("api.url", server.url());
    }

    @Test
    public void unreachableServerEndsTheImportAfterTheFourthFailure() {
        DownloadsActivity hub = downloads();
        System.setProperty("api.url", "http://127.0.0.1:1/api/");
        hub.findViewById(R.id.bible_references).performClick();
        confirm();
        CrossReferenceDownloadActivity download = follow(hub, CrossReferenceDownloadActivity.class);
        waitFor(download::isFinishing);
        assertEquals(4, download.failureCount);
        assertTrue(ShadowToast.showedToast("Make sure you have internet"));
    }
}
