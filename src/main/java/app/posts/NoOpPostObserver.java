/*
 * Receives the result of a post-page request and ignores it: the view model passed in is not kept,
 * so no posts are published, no media are cached, and the request handle is never stored or
 * disposed.
 */
package app.posts;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import io.reactivex.SingleObserver;

import java.util.List;

public class NoOpPostObserver implements SingleObserver<BaseResponsePayload<List<SocialPost>, SocialPost>> {
    public NoOpPostObserver(PostsViewModel postViewModel) {
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onSuccess(BaseResponsePayload<List<SocialPost>, SocialPost> listSocialPostBasePostPayload) {
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
