/*
 * Reacts to moves of the trim range bar. It seeks the player when the start moves and stores the
 * range on the trimmer for TrimmerSeekListener. It also shows the selected length for two seconds,
 * red or green against a limit, and updates the start and end labels.
 */
package video.trimmer;

import android.graphics.Color;
import android.view.View;

import com.pelvatro.christian_community.editor_lib.video_libs.ui.ActVideoTrimmer;

import video.time.TimeFormatter;

public final class TrimmerRangeListener implements com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener {
    public final ActVideoTrimmer trimmer;
    public TrimmerRangeListener(final ActVideoTrimmer trimmer) { this.trimmer = trimmer; }

    /** Called when the selected range changes; updates the trimmer's range and duration views. */
    public final void valueChanged(Number minValue, Number maxValue) {
        ActVideoTrimmer trimmer = this.trimmer;
        // Both values are cast to Long, so the bar must report Long; any other Number type throws
        // ClassCastException.
        Long min = (Long) minValue;
        long start = min;
        long end = (Long) maxValue;
        // The player seeks only when the start changes, so dragging just the end leaves the
        // playhead where it is.
        if (trimmer.lastMinValue != start) {
            trimmer.seekTo(min);
            if (!trimmer.seekbarShown) {
                trimmer.seekbar.setVisibility(View.INVISIBLE);
            }
        }
        // TrimmerSeekListener reads these bounds to keep playback inside the range.
        trimmer.lastMinValue = start;
        trimmer.lastMaxValue = end;
        long duration = end - start;
        trimmer.selectedDuration = duration;
        trimmer.txtSelectedDuration.setVisibility(View.VISIBLE);
        // formatDuration leaves out a zero hour: 75 gives "01:15" and 3725 gives "01:02:05".
        trimmer.txtSelectedDuration.setText(TimeFormatter.formatDuration(trimmer.selectedDuration));
        // The text turns red when the selection is longer than trimOptions.segments[1]. Example: a
        // limit of 30 with a range of 10 to 45 gives 35, which is red.
        if (trimmer.selectedDuration > trimmer.trimOptions.segments[1]) {
            trimmer.txtSelectedDuration.setTextColor(Color.RED);
        } else {
            trimmer.txtSelectedDuration.setTextColor(Color.GREEN);
        }
        // Removing before posting restarts the 2000 ms timer on every move, so
        // hideDurationRunnable runs once, 2 seconds after the last change.
        trimmer.handler.removeCallbacks(trimmer.hideDurationRunnable);
        trimmer.handler.postDelayed(trimmer.hideDurationRunnable, 2000L);
        trimmer.txtStartDuration.setText(TimeFormatter.formatDuration(start));
        trimmer.txtEndDuration.setText(TimeFormatter.formatDuration(end));
        // For trimType 3, and only once menuDone exists, the video is valid when the duration is
        // at most maxDuration; 60 against 60 is valid.
        if (trimmer.trimType == 3) {
            try {
                if (trimmer.menuDone != null) {
                    trimmer.isValidVideo = duration <= trimmer.maxDuration;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
