package app.bible.core;

import h.a.c.u;

public final class ErrorForwardListener implements h.a.c.q_2.a {
    public final ResponseCallback callback;

    public ErrorForwardListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(u error) {
        ResponseCallback callback = this.callback;
        if (callback != null) {
            // A new u is sent instead of the received error, so the error's details are not passed
            // on.
            callback.onFailure(new u());
        }
    }
}
