/*
 * Volley listener for the re-authentication response. On success it stores the new token fields in
 * PrefsManager and then resends the original request. A request of type 1 is resent as a JSON
 * object; any other type is resent as raw string data.
 */
package app.bible.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.network.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthResponseListener implements Response.Listener<String> {
    public final PrefsManager prefsManager;
    public final int requestType;
    public final JSONObject requestJson;
    public final ResponseCallback callback;
    public final String requestData;

    /**
     * requestJson is used only when requestType is 1; otherwise requestData is used.
     */
    public AuthResponseListener(PrefsManager prefsManager, int requestType, JSONObject requestJson, ResponseCallback callback, String requestData) {
        this.prefsManager = prefsManager;
        this.requestType = requestType;
        this.requestJson = requestJson;
        this.callback = callback;
        this.requestData = requestData;
    }

    @Override
    public final void onResponse(String response) {
        PrefsManager prefsManager = this.prefsManager;
        int requestType = this.requestType;
        JSONObject requestJson = this.requestJson;
        ResponseCallback callback = this.callback;
        String requestData = this.requestData;
        String body = (String) response;
        try {
            JSONObject result = new JSONObject(body);
            // A missing or non-boolean status, or a missing authorization key, throws
            // JSONException and lands in the catch block. Keys already written to prefs stay
            // written when a later getString throws.
            if (result.getBoolean("status")) {
                prefsManager.putString("authentication_token", result.getString("authorization_key"));
                prefsManager.putString("authentication_type_key", result.getString("authorization_type"));
                prefsManager.putString("authentication_expires_time", result.getString("authorization_expires_time"));
                // Type 1 replays the JSON request. Every other value, such as 2, replays the
                // string request.
                if (requestType == 1) {
                    ApiClient.sendRequest(requestJson, callback);
                } else {
                    ApiClient.sendStringRequest(requestData, callback);
                }
            } else if (callback != null) {
                // An empty VolleyError is passed, so the callback gets no status or body from this
                // response.
                callback.onFailure(new VolleyError());
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onFailure(new VolleyError());
            }
        }
    }
}
