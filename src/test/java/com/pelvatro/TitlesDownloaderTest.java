package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Section titles downloaded from the server show above their verses in both columns and in KJV. */
@RunWith(RobolectricTestRunner.class)
public class TitlesDownloaderTest extends SettingsAreaSupport {

    @Test
    public void installedTitlesShowOnTheirVersesInBothLanguages() {
        DownloadsActivity hub = downloads();
        hub.findViewById(R.id.titles_downloads).performClick();
        TitlesDownloader titles = follow(hub, TitlesDownloader.class);
        titles.findViewById(R.id.install).performClick();
        waitFor(() -> shadowOf(titles).peekNextStartedActivity() != null);
        follow(titles, MainActivity.class);

        BibleReader reader = reader(hub, 0, 3);
        waitFor(() -> reader.englishVerses.size() > 1 && reader.twiVerses.size() > 1);
        assertEquals("The Fall", reader.englishVerses.get(0).getTitle());
        assertEquals("मनुष्य का पतन", reader.twiVerses.get(0).getTitle());
        assertEquals("", reader.englishVerses.get(1).getTitle());
        BibleReader psalm = reader(hub, 18, 23);
        psalm.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.version_kjv));
        assertEquals("The Lord Is My Shepherd", psalm.englishAdapter.verses.get(0).getTitle());
    }
}
