/*
 * Delivers the result of a posts request into UserPostsViewModel.posts. It keeps the subscription
 * on the view model while the request runs. When the status is true it publishes the payload data,
 * and after an error it publishes an empty list, which UserPostsLoadObserver reads as no more
 * posts.
 */
package user.posts.support;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SocialPostsObserver implements SingleObserver {

    public final UserPostsViewModel viewModel;

    public SocialPostsObserver(UserPostsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
        viewModel.subscription = d;
    }

    @Override
    public void onSuccess(Object o) {
        BaseResponsePayload resp = (BaseResponsePayload) o;

        if(resp.getStatus()){
            // setValue must run on the main thread, so results must be delivered there. A false
            // status publishes an empty list.
            viewModel.posts.setValue((List<SocialPost>) resp.getData());
        } else {
            viewModel.posts.setValue(new ArrayList<SocialPost>());
        }

        // The subscription stored in onSubscribe is disposed after the value is published.
        if(viewModel.subscription != null) viewModel.subscription.dispose();
    }

    @Override
    public void onError(Throwable e) {
        // Logs the error message with its stack trace under the tag "error" before publishing the
        // empty list.
        Log.d("error", String.valueOf(e.getMessage()), e);
        viewModel.posts.setValue(new ArrayList<SocialPost>());
    }
}
