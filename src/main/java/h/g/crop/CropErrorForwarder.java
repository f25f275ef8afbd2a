package h.g.crop;

import com.pelvatro.image_crop_library.ImageCropper;

import h.j.a.h.d;

/**
 * Hides the handler's cropper progress bar, logs the error, then finishes that cropper with result
 * 0 and no data.
 */
public class CropErrorForwarder implements d {
    public final CropErrorHandler handler;

    public CropErrorForwarder(CropErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(Throwable th) {
        this.handler.cropper.progressBar.setVisibility(8);
        th.printStackTrace();
        ImageCropper.finishWithResult(this.handler.cropper, 0, null);
    }
}
