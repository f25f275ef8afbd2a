/*
 * Captures a still photo from the picker's camera on click, handing the result to a
 * CameraCallbackAdapter, which saves it and returns it as the picker's result.
 */
package app.editor.picker;

import app.network.ApiClient;
import android.view.View;
import android.widget.Toast;

import com.camerakit.CameraKitView;
import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;

public final class GalleryClickListener implements View.OnClickListener {

    public final MediaPicker mediaPicker;

    public GalleryClickListener(MediaPicker mediaPicker) {
        this.mediaPicker = mediaPicker;
    }

    @Override
    public final void onClick(View view) {
        MediaPicker mediaPicker = this.mediaPicker;
        // Visibility 0 is View.VISIBLE; while the gallery panel shows, a localized toast asks to
        // close it and no capture starts.
        if (mediaPicker.galleryContent.getVisibility() == 0) {
            Toast.makeText(mediaPicker, ApiClient.getLocalizedString(mediaPicker, "close_gallery_first"), Toast.LENGTH_LONG).show();
            return;
        }
        CameraKitView cameraKitView = this.mediaPicker.cameraKitView;
        CameraCallbackAdapter cameraCallbackAdapter = new CameraCallbackAdapter(this.mediaPicker);
        cameraKitView.captureImage(cameraCallbackAdapter);
    }
}
