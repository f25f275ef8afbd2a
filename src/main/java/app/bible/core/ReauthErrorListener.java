package app.bible.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.network.ApiClient;

import org.json.JSONObject;

public final class ReauthErrorListener implements Response.ErrorListener {
    public final JSONObject requestJson;
    public final ResponseCallback callback;

    public ReauthErrorListener(JSONObject requestJson, ResponseCallback callback) {
        this.requestJson = requestJson;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        JSONObject requestJson = this.requestJson;
        ResponseCallback callback = this.callback;
        if (error != null) {
            // When the status is 401, ApiClient.reauthenticate gets type 1 and requestJson, and the callback
            // is not failed. Every other error, including null, goes to the callback.
            if (((error.networkResponse == null) ? 1 : 0) == 0) {
                if (error.networkResponse.statusCode == 401) {
                    ApiClient.reauthenticate(1, null, requestJson, callback);
                    return;
                }
            }
        }
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
