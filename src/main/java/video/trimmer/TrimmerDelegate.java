/*
 * Implements Marker with a constructor that keeps neither of its arguments.
 */
package video.trimmer;

import app.core.Marker;

import com.pelvatro.christian_community.editor_lib.video_libs.ui.ActVideoTrimmer;

public class TrimmerDelegate implements Marker {
    public TrimmerDelegate(final ActVideoTrimmer activity, final boolean editor) { }
}
