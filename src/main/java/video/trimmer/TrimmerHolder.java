package video.trimmer;

import com.pelvatro.christian_community.editor_lib.video_libs.ui.ActVideoTrimmer;

/**
 * Keeps a reference to the trimmer activity and declares no methods beyond the listener callback.
 */
public final class TrimmerHolder implements com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener {
    public final ActVideoTrimmer trimmer;
    public TrimmerHolder(final ActVideoTrimmer trimmer) { this.trimmer = trimmer; }

    @Override
    public void finalValue(Number minValue, Number maxValue) {
    }

}
