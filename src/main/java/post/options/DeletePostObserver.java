package post.options;

import j.a.k_2;

/**
 * Discards every result and error of the delete request.
 */
public final class DeletePostObserver implements k_2 {
    @Override public void onSubscribe(j.a.m.b d) { }
    @Override public void onSuccess(Object o) { }
    @Override public void onError(Throwable e) { }
}
