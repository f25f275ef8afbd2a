/*
 * Starts video recording on the picker's camera view when the view this listener is attached to is
 * long-pressed.
 */
package app.editor.picker;

import android.view.View;

import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;

public final class CameraLongClickListener implements View.OnLongClickListener {

    public final MediaPicker mediaPicker;

    public CameraLongClickListener(MediaPicker mediaPicker) {
        this.mediaPicker = mediaPicker;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.mediaPicker.cameraKitView.startVideo();
        // False reports the long press as not consumed.
        return false;
    }
}
