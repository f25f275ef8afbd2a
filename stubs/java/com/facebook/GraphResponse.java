// Stand-in for the Facebook SDK's GraphResponse (facebook-core is not used here). Not the vendor's
// code: written from this app's calls only.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /** The body, or null when the request failed (no server is contacted; see GraphRequest.handMe). */
    public final JSONObject getJSONObject() {
        return jsonObject;
    }
}
