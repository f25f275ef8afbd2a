// Stand-in for SimpleCropView (com.isseiaoki:simplecropview, not served here). Not the vendor's
// code: written from this app's calls only.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback extends Callback {
    void onSuccess(Bitmap cropped);
}
