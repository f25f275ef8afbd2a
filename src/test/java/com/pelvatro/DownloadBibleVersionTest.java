package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A version listed by the server is downloaded, registered, set as default and read. */
@RunWith(RobolectricTestRunner.class)
public class DownloadBibleVersionTest extends SettingsAreaSupport {

    @Test
    public void versionFromTheServerIsDownloadedSetAsDefaultAndRead() {
        DownloadBibleVersionActivity list = versions();
        row(list.recyclerView, 2).findViewById(R.id.root).performClick();
        confirm();

        CrossReferenceDownloadActivity download = follow(list, CrossReferenceDownloadActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        confirm();
        follow(download, MainActivity.class);

        BibleReader reader = reader(list, 0, 1);
        waitFor(() -> reader.englishVerses.size() == 31);
        assertEquals("kjv1611_english", reader.englishVersion);
        assertEquals("In the beginning God created the heaven and the earth.", reader.englishVerses.get(0).getVerseText());
    }

    @Test
    public void builtInVersionIsNotDownloadedAgain() {
        DownloadBibleVersionActivity list = versions();
        row(list.recyclerView, 0).findViewById(R.id.root).performClick();
        assertEquals(list.getString(R.string.cant_re_download), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    /** The downloads screen's versions row, with the server's three versions listed. */
    private static DownloadBibleVersionActivity versions() {
        DownloadsActivity hub = downloads();
        hub.findViewById(R.id.bible_versions_downloads).performClick();
        DownloadBibleVersionActivity list = follow(hub, DownloadBibleVersionActivity.class);
        waitFor(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getAdapter().getItemCount() == 3);
        return list;
    }
}
