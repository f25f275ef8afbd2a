/*
 * Receives the delete request's result and ignores it; each callback is empty.
 */
package post.options;

import io.reactivex.SingleObserver;

public final class DeletePostObserver implements SingleObserver {
    @Override public void onSubscribe(io.reactivex.disposables.Disposable d) { }
    @Override public void onSuccess(Object o) { }
    @Override public void onError(Throwable e) { }
}
