/*
 * An RxJava action that, when run, disposes the picker's disposables, ending the subscriptions
 * collected there.
 */
package app.editor.picker;

import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;

public final class CameraStopRunnable implements io.reactivex.functions.Action {
    public final MediaPicker mediaPicker;

    public CameraStopRunnable(MediaPicker mediaPicker) {
        this.mediaPicker = mediaPicker;
    }

    @Override
    public final void run() {
        this.mediaPicker.disposables.dispose();
    }
}
