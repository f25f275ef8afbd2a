package app.bible.core;

import h.a.c.u;

public final class TokenReauthErrorListener implements h.a.c.q_2.a {
    public final String requestData;
    public final ResponseCallback callback;

    public TokenReauthErrorListener(String requestData, ResponseCallback callback) {
        this.requestData = requestData;
        this.callback = callback;
    }

    @Override
    public final void a(u error) {
        String requestData = this.requestData;
        ResponseCallback callback = this.callback;
        if (error != null) {
            // When error.f.a is 401, f.f0.h_2.s gets type 2 and requestData, and the callback is
            // not failed. Every other error, including null, goes to the callback.
            if (((error.f == null) ? 1 : 0) == 0) {
                if (error.f.a == 401) {
                    f.f0.h_2.s(2, requestData, null, callback);
                    return;
                }
            }
        }
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
