/*
 * Closes the trimmer activity's dialog on click. That dialog field must be set before the click.
 */
package video.trimmer;

import android.view.View;

import com.pelvatro.christian_community.editor_lib.video_libs.ui.ActVideoTrimmer;

public final class DismissClickListener implements View.OnClickListener {
    public final ActVideoTrimmer trimmer;
    public DismissClickListener(final ActVideoTrimmer trimmer) { this.trimmer = trimmer; }
    @Override public final void onClick(View v) { trimmer.dialog.dismiss(); }
}
