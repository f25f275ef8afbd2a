/*
 * Completion handler for a helper-audio track. Unless both state values are 2 and the stored index
 * is 0, it only releases the player. Otherwise it cancels the helper image animation for the
 * chosen language and asks the reader to play with the same states and index 1.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.pelvatro.BibleReader;

import java.util.Objects;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final BibleReader reader;
    public final int playState;
    public final int audioState;
    public final int chapterIndex;
    public final boolean isAsante;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        BibleReader bibleReader = reader;
        int helperImageIndex = playState;
        int playModeIndex = audioState;
        int audioOptionIndex = chapterIndex;
        boolean isAsanteFlag = isAsante;
        Objects.requireNonNull(bibleReader);
        // For example, states (2, 0) release the player here, while states (2, 2) with index 0 go
        // on to index 1.
        if (helperImageIndex != 2 || playModeIndex != 2) {
            mediaPlayer.release();
            return;
        }
        if (audioOptionIndex != 0) {
            mediaPlayer.release();
            return;
        }
        if (isAsanteFlag) {
            // getAnimation() returns null when no animation is set, so the chosen helper image
            // must still be animating when playback completes.
            bibleReader.twiHelperImage.getAnimation().cancel();
        } else {
            bibleReader.englishHelperImage.getAnimation().cancel();
        }
        bibleReader.playAudioWithHelper(helperImageIndex, playModeIndex, 1, isAsanteFlag);
    }

    public PlaybackCompletionListener(BibleReader bibleReader, int playState, int audioState, int chapterIndex, boolean isAsante) {
        this.reader = bibleReader;
        this.playState = playState;
        this.audioState = audioState;
        this.chapterIndex = chapterIndex;
        this.isAsante = isAsante;
    }
}
