// Stand-in for the Facebook SDK's GraphRequest (facebook-core is not used here). Not the vendor's code:
// written from this app's calls only. No server is contacted: a "me" request answers, on the main
// looper, with the profile a test handed in (handMe) when there is an access token, else with a
// failed response (null body), as the real one does offline.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {
    private static JSONObject handedMe;
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /** Test hand-in: the body the next "me" requests answer with (null: fail again). */
    public static synchronized void handMe(JSONObject me) {
        handedMe = me;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public final void executeAsync() {
        JSONObject me;
        synchronized (GraphRequest.class) {
            me = accessToken == null ? null : handedMe;
        }
        GraphResponse response = new GraphResponse(me);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onCompleted(me, response);
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
