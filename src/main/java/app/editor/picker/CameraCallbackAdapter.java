package app.editor.picker;

import com.camerakit.CameraKitView;
import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;

/**
 * Carries the picker to the camera callback and adds no behaviour of its own.
 */
public final class CameraCallbackAdapter implements CameraKitView.ImageCallback {
    public final MediaPicker mediaPicker;

    public CameraCallbackAdapter(MediaPicker mediaPicker) {
        this.mediaPicker = mediaPicker;
    }
}
