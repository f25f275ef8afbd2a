/*
 * Final stage of an asynchronous crop: once the cropped bitmap has been saved, it hides the
 * cropper's progress bar and closes the cropper with a result. It reaches the cropper through the
 * CropErrorHandler that created it.
 */
package h.g.crop;

import android.view.View;
import com.pelvatro.image_crop_library.ImageCropper;

import android.app.Activity;
import android.net.Uri;

import com.isseiaoki.simplecropview.callback.SaveCallback;

public class CropErrorForwarder implements SaveCallback {
    public final CropErrorHandler handler;

    public CropErrorForwarder(CropErrorHandler handler) {
        this.handler = handler;
    }

    /**
     * The saved file's Uri is returned to the caller with RESULT_OK.
     */
    @Override
    public void onSuccess(Uri uri) {
        this.handler.cropper.progressBar.setVisibility(View.GONE);
        ImageCropper.finishWithResult(this.handler.cropper, Activity.RESULT_OK, uri);
    }

    /**
     * On a save failure the trace is printed and the cropper finishes with result code 0
     * (Activity.RESULT_CANCELED) and no Uri.
     */
    @Override
    public void onError(Throwable th) {
        this.handler.cropper.progressBar.setVisibility(View.GONE);
        th.printStackTrace();
        ImageCropper.finishWithResult(this.handler.cropper, 0, null);
    }
}
