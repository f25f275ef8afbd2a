/*
 * Ends the trimmer activity on click by calling finish; no result is set here.
 */
package video.trimmer;

import android.view.View;

import com.pelvatro.christian_community.editor_lib.video_libs.ui.ActVideoTrimmer;

public final class TrimmerFinishClickListener implements View.OnClickListener {
    public final ActVideoTrimmer trimmer;
    public TrimmerFinishClickListener(final ActVideoTrimmer trimmer) { this.trimmer = trimmer; }
    @Override public final void onClick(View v) { trimmer.finish(); }
}
