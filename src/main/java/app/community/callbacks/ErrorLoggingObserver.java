package app.community.callbacks;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;

/**
 * Logs errors under the tag "error". A successful result is cast and dropped, and the cast throws
 * if it is not a BaseResponsePayload.
 */
public final class ErrorLoggingObserver implements j.a.k_2 {
    @Override
    public void onError(Throwable throwable) {
        Log.d("error", String.valueOf(throwable));
    }

    @Override
    public void onSuccess(Object o) {
        BaseResponsePayload responseResult = (BaseResponsePayload) o;
    }

    @Override
    public void onSubscribe(j.a.m.b disposable) {
    }
}
