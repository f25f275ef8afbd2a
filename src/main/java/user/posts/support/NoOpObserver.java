/*
 * A SingleObserver that accepts a response and ignores it. On success it casts the result to
 * BaseResponsePayload and discards it, errors are dropped, and the view model argument is not
 * kept.
 */
package user.posts.support;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class NoOpObserver implements SingleObserver {

    public NoOpObserver(UserPostsViewModel viewModel) {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(Object o) {
        BaseResponsePayload resp = (BaseResponsePayload) o;
    }

    @Override
    public void onError(Throwable e) {
    }
}
