// Stand-in for SimpleCropView (com.isseiaoki:simplecropview, not served here). Not the vendor's
// code: written from this app's calls only.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback extends Callback {
    /** Called when the image is shown. */
    void onSuccess();
}
