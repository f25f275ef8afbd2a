/*
 * Volley error listener that reports failure to a ResponseCallback and ignores a null callback.
 */
package app.bible.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorForwardListener implements Response.ErrorListener {
    public final ResponseCallback callback;

    public ErrorForwardListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ResponseCallback callback = this.callback;
        if (callback != null) {
            // A fresh VolleyError is passed, so the callback never sees the network response or
            // status of the original error.
            callback.onFailure(new VolleyError());
        }
    }
}
