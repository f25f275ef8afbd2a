/*
 * Keeps the playhead slider within the range set through TrimmerRangeListener. It seeks the player
 * when the slider is strictly inside the range and snaps the slider back to the crossed bound
 * otherwise.
 */
package video.trimmer;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.pelvatro.christian_community.editor_lib.video_libs.ui.ActVideoTrimmer;

public final class TrimmerSeekListener implements com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener {
    public final ActVideoTrimmer trimmer;
    public TrimmerSeekListener(final ActVideoTrimmer trimmer) { this.trimmer = trimmer; }

    /** Keeps the playback position inside the selected range. */
    public final void valueChanged(Number value) {
        ActVideoTrimmer trimmer = this.trimmer;
        // The value must be a Long; any other Number type throws ClassCastException.
        long position = (Long) value;
        long end = trimmer.lastMaxValue;
        if (position < end && position > trimmer.lastMinValue) {
            trimmer.seekTo(position);
        } else if (position > end) {
            CrystalSeekbar seekbar = trimmer.seekbar;
            seekbar.setMinStartValue((int) end).apply();
        } else {
            // Covers positions at or below the start and exactly at the end; only positions below
            // the start act. Example: with range 10 to 40, 25 seeks, 45 snaps to 40, 5 snaps to
            // 10, and 10 or 40 does nothing.
            long start = trimmer.lastMinValue;
            if (position < start) {
                CrystalSeekbar seekbar = trimmer.seekbar;
                seekbar.setMinStartValue((int) start).apply();
                // The player is moved back to the start only while it is playing; a paused player
                // keeps its position.
                if (trimmer.videoPlayer.isPlaying()) {
                    trimmer.seekTo(trimmer.lastMinValue);
                }
            }
        }
    }
}
