/*
 * Receives the outcome of a crop on the cropper's view. On success it starts an asynchronous save
 * of the bitmap to the target file and hands that save's outcome to a CropErrorForwarder. On
 * failure it ends the cropper right away. Either way the cropper finishes exactly once.
 */
package h.g.crop;

import android.view.View;
import com.pelvatro.image_crop_library.ImageCropper;

import android.graphics.Bitmap;
import android.net.Uri;

import com.isseiaoki.simplecropview.callback.CropCallback;

import java.io.File;

public class CropErrorHandler implements CropCallback {
    public final ImageCropper cropper;
    public final File file;

    public CropErrorHandler(ImageCropper imageCropper, File file2) {
        this.cropper = imageCropper;
        this.file = file2;
    }

    /**
     * The cropped image is written to the target file; CropErrorForwarder finishes the cropper.
     */
    @Override
    public void onSuccess(Bitmap cropped) {
        this.cropper.cropView.saveAsync(Uri.fromFile(this.file), cropped, new CropErrorForwarder(this));
    }

    /**
     * A crop failure never reaches the save step, so the progress bar is hidden here and the
     * cropper finishes with code 0 and a null Uri.
     */
    @Override
    public void onError(Throwable th) {
        this.cropper.progressBar.setVisibility(View.GONE);
        th.printStackTrace();
        ImageCropper.finishWithResult(this.cropper, 0, null);
    }
}
