package post.advice;

import j.a.k_2;

/**
 * Ignores subscription, result and error. The ViewModel argument is unused.
 */
public class AdviceNoopCallback implements k_2 {
    public AdviceNoopCallback(AdviceViewModel viewModel) {
    }

    @Override
    public void onSubscribe(j.a.m.b d) {
    }

    @Override
    public void onSuccess(Object o) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
