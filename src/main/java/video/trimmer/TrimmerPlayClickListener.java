/*
 * Switches the trimmer between playing and paused on click through togglePlayback.
 */
package video.trimmer;

import android.view.View;

import com.pelvatro.christian_community.editor_lib.video_libs.ui.ActVideoTrimmer;

public final class TrimmerPlayClickListener implements View.OnClickListener {
    public final ActVideoTrimmer trimmer;
    public TrimmerPlayClickListener(final ActVideoTrimmer trimmer) { this.trimmer = trimmer; }
    @Override public final void onClick(View v) { trimmer.togglePlayback(); }
}
