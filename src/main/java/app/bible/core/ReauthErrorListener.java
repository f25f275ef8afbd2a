package app.bible.core;

import h.a.c.u;

import org.json.JSONObject;

public final class ReauthErrorListener implements h.a.c.q_2.a {
    public final JSONObject requestJson;
    public final ResponseCallback callback;

    public ReauthErrorListener(JSONObject requestJson, ResponseCallback callback) {
        this.requestJson = requestJson;
        this.callback = callback;
    }

    @Override
    public final void a(u error) {
        JSONObject requestJson = this.requestJson;
        ResponseCallback callback = this.callback;
        if (error != null) {
            // When error.f.a is 401, f.f0.h_2.s gets type 1 and requestJson, and the callback is
            // not failed. Every other error, including null, goes to the callback.
            if (((error.f == null) ? 1 : 0) == 0) {
                if (error.f.a == 401) {
                    f.f0.h_2.s(1, null, requestJson, callback);
                    return;
                }
            }
        }
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
