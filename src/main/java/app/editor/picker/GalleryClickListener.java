package app.editor.picker;

import android.view.View;
import android.widget.Toast;

import c.w.c.j_2;

import com.camerakit.CameraKitView;
import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;

import h.c.g_2;
import h.c.i_2;
import h.c.k_2;

import java.util.Objects;

import l.a.q0;

public final class GalleryClickListener implements View.OnClickListener {

    public final MediaPicker mediaPicker;

    public GalleryClickListener(MediaPicker mediaPicker) {
        this.mediaPicker = mediaPicker;
    }

    @Override
    public final void onClick(View view) {
        MediaPicker mediaPicker = this.mediaPicker;
        // Capture is refused while the gallery is visible (0 is VISIBLE), and a long toast asks
        // the user to close it first.
        if (mediaPicker.galleryLayout.getVisibility() == 0) {
            Toast.makeText(mediaPicker, f.f0.h_2.w(mediaPicker, "close_gallery_first"), 1).show();
            return;
        }
        CameraKitView cameraKitView = this.mediaPicker.cameraKitView;
        // The camera callback is built from the camera view and an adapter that holds this picker.
        CameraCallbackAdapter cameraCallbackAdapter = new CameraCallbackAdapter(this.mediaPicker);
        i_2 cameraController = cameraKitView.A;
        g_2 cameraCallback = new g_2(cameraKitView, cameraCallbackAdapter);
        // Throws NullPointerException before launching if the camera view has no controller.
        Objects.requireNonNull(cameraController);
        j_2.f(cameraCallback, "callback");
        // Runs the capture as a coroutine on the camera controller's context
        c.a.a.a.y0.l.d1.a.O(q0.f, cameraController.v, null, new k_2(cameraController, cameraCallback, null), 2, null);
    }
}
