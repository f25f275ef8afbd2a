package h.g.crop;

import com.pelvatro.image_crop_library.ImageCropper;

import h.j.a.h.b;

import java.io.File;

/**
 * On any error, hides the progress bar and finishes the cropper with result 0 and null data.
 */
public class CropErrorHandler implements b {
    public final ImageCropper cropper;
    public final File file;

    public CropErrorHandler(ImageCropper imageCropper, File file2) {
        this.cropper = imageCropper;
        this.file = file2;
    }

    @Override
    public void onError(Throwable th) {
        // 8 is View.GONE, so the bar also stops taking layout space.
        this.cropper.progressBar.setVisibility(8);
        th.printStackTrace();
        ImageCropper.finishWithResult(this.cropper, 0, null);
    }
}
