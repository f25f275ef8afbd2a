/*
 * Volley JSON listener that passes each response to ResponseCallback.onSuccess, skipping the call
 * when no callback was supplied.
 */
package app.bible.core;

import com.android.volley.Response;

import org.json.JSONObject;

public final class JsonSuccessForwarder implements Response.Listener<JSONObject> {
    public final ResponseCallback callback;

    public JsonSuccessForwarder(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        ResponseCallback callback = this.callback;
        JSONObject json = (JSONObject) response;
        if (callback != null) {
            callback.onSuccess(json);
        }
    }
}
