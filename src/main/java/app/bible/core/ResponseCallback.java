/*
 * Outcome callback shared by the Volley listeners: onSuccess receives a parsed JSON body and
 * onFailure receives an error.
 */
package app.bible.core;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ResponseCallback {
    void onFailure(VolleyError error);

    void onSuccess(JSONObject response);
}
