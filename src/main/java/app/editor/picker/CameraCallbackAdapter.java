package app.editor.picker;

import android.content.Intent;

import com.camerakit.CameraKitView;
import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;

import app.core.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Carries the picker to the camera callback. The captured photo is written to camera_photo.jpg in
 * the picker folder and returned under "selected_medias_key", as a gallery pick is.
 */
public final class CameraCallbackAdapter implements CameraKitView.ImageCallback {
    public final MediaPicker mediaPicker;

    public CameraCallbackAdapter(MediaPicker mediaPicker) {
        this.mediaPicker = mediaPicker;
    }

    @Override
    public void onImage(CameraKitView view, byte[] jpeg) {
        File file = new File(StorageManager.getInstance(mediaPicker).createDirectories().getMpPath() + File.separator + "camera_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        final Intent returnInt = new Intent();
        final ArrayList<CharSequence> medias = new ArrayList<>();
        medias.add(file.getAbsolutePath());
        returnInt.putCharSequenceArrayListExtra("selected_medias_key", medias);
        mediaPicker.setResult(MediaPicker.RESULT_OK, returnInt);
        mediaPicker.finish();
    }
}
