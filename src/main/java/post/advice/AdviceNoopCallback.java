/*
 * Consumes a request's result and discards it; the ViewModel argument is not kept and each
 * callback is empty.
 */
package post.advice;

import io.reactivex.SingleObserver;

public class AdviceNoopCallback implements SingleObserver {
    public AdviceNoopCallback(AdviceViewModel viewModel) {
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onSuccess(Object o) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
