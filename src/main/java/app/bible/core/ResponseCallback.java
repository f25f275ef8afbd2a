package app.bible.core;

import h.a.c.u;

import org.json.JSONObject;

/**
 * Gets either onFailure with an error or onSuccess with the response JSON.
 */
public interface ResponseCallback {
    void onFailure(u error);

    void onSuccess(JSONObject response);
}
