/*
 * A SingleObserver that only logs errors at debug level under the tag "error". A success value is
 * cast to BaseResponsePayload and then dropped. onSubscribe keeps no Disposable.
 */
package app.community.callbacks;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;

public final class ErrorLoggingObserver implements io.reactivex.SingleObserver {
    @Override
    public void onError(Throwable throwable) {
        Log.d("error", String.valueOf(throwable));
    }

    @Override
    public void onSuccess(Object o) {
        // A success value of any other type throws ClassCastException here.
        BaseResponsePayload responseResult = (BaseResponsePayload) o;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }
}
