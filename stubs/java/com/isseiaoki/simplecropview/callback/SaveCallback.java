// Stand-in for SimpleCropView (com.isseiaoki:simplecropview, not served here). Not the vendor's
// code: written from this app's calls only.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback extends Callback {
    void onSuccess(Uri uri);
}
