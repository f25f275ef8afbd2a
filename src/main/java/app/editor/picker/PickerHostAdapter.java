/*
 * Wraps a MediaPicker as a MediaPicker.Marker; MediaListConsumer casts the marker back to this
 * type to reach the picker.
 */
package app.editor.picker;

import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;

public final class PickerHostAdapter implements MediaPicker.Marker {
    public final MediaPicker mediaPicker;

    public PickerHostAdapter(MediaPicker mediaPicker) {
        this.mediaPicker = mediaPicker;
    }
}
