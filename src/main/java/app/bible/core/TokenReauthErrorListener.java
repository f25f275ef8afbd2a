package app.bible.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.network.ApiClient;

public final class TokenReauthErrorListener implements Response.ErrorListener {
    public final String requestData;
    public final ResponseCallback callback;

    public TokenReauthErrorListener(String requestData, ResponseCallback callback) {
        this.requestData = requestData;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String requestData = this.requestData;
        ResponseCallback callback = this.callback;
        if (error != null) {
            // When the status is 401, ApiClient.reauthenticate gets type 2 and requestData, and the callback
            // is not failed. Every other error, including null, goes to the callback.
            if (((error.networkResponse == null) ? 1 : 0) == 0) {
                if (error.networkResponse.statusCode == 401) {
                    ApiClient.reauthenticate(2, requestData, null, callback);
                    return;
                }
            }
        }
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
