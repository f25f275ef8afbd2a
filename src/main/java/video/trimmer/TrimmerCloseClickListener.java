package video.trimmer;

import android.view.View;

import com.pelvatro.christian_community.editor_lib.video_libs.ui.ActVideoTrimmer;

/**
 * Calls the trimmer's togglePlayback on click, the same call that TrimmerPlayClickListener makes.
 */
public final class TrimmerCloseClickListener implements View.OnClickListener {
    public final ActVideoTrimmer trimmer;
    public TrimmerCloseClickListener(final ActVideoTrimmer trimmer) { this.trimmer = trimmer; }
    @Override public final void onClick(View v) { trimmer.togglePlayback(); }
}
