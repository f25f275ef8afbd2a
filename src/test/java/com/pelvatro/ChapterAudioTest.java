package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

/** R15 chapter audio: disclosure, availability check, download from the server, play with the playing verse marked. */
@RunWith(RobolectricTestRunner.class)
public class ChapterAudioTest extends ReaderSupport {

    static View dialog(BibleReader reader) {
        shadowOf(Looper.getMainLooper()).idle();
        return reader.getSupportFragmentManager().findFragmentByTag("dialog").getView();
    }

    @Test
    public void chapterAudioIsDownloadedThenPlayedVerseByVerse() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        int checks = server.received("bible@checkAudioAvailability").size();
        MainActivity main = startApp();
        File folder = new File(main.getFilesDir(), "audios/NIV/43/3");
        waitFor(folder::isDirectory);
        BibleReader john = openChapter(main, "john", 3);
        john.onOptionsItemSelected(new RoboMenuItem(R.id.audio));
        assertEquals(View.VISIBLE, john.findViewById(R.id.disclosure).getVisibility());
        john.findViewById(R.id.agree_disclosure).performClick();
        waitFor(() -> server.received("bible@checkAudioAvailability").size() > checks && john.audioAvailabilityDialog != null);

        Button niv = dialog(john).findViewById(R.id.niv);
        assertEquals(john.getString(R.string.install_audio), niv.getText().toString());
        niv.performClick();
        waitFor(() -> john.audioLanguageDialog != null && john.audioLanguageDialog.getView() != null);
        assertEquals(36, folder.list().length);
        assertFalse(john.englishVerses.get(0).getAudio1Url().isEmpty());

        Button play = john.audioLanguageDialog.getView().findViewById(R.id.niv_play_1);
        assertEquals("Play", play.getText().toString());
        play.performClick();
        assertEquals(View.VISIBLE, john.playerContainer.getVisibility());
        SimpleExoPlayer player = (SimpleExoPlayer) john.exoPlayer;
        assertEquals(37, player.getPlaylist().size());
        waitFor(() -> player.getMediaPlayer() != null && player.getMediaPlayer().isPlaying());
        // (The player stand-in reports the first item's tracks inside prepare(), before the reader listens.)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> john.currentIndex == 1);
        row(john.englishRecycler, 0); // the rows on screen, then the player's event for verse 2 again
        john.onTracksChanged(null, null);
        androidx.recyclerview.widget.RecyclerView.LayoutManager rows = john.englishRecycler.getLayoutManager();
        assertTrue(rows.findViewByPosition(0).findViewById(R.id.englishRoot).getBackground() instanceof ColorDrawable);
        assertFalse(rows.findViewByPosition(1).findViewById(R.id.englishRoot).getBackground() instanceof ColorDrawable);
    }
}
