package app.posts;

import android.content.Context;
import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import app.social.feed.MediaCache;

import io.reactivex.SingleObserver;

import java.util.List;

/**
 * Handles the result of one post request: publishes the list to the view model, then caches media
 * for each post that has no local copy yet.
 */
public class PostDownloadObserver implements SingleObserver<BaseResponsePayload<List<SocialPost>, SocialPost>> {

    public final PostsViewModel viewModel;

    public PostDownloadObserver(PostsViewModel postsViewModel) {
        this.viewModel = postsViewModel;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // The handle is kept on the view model so onSuccess can dispose it; each new request
        // overwrites the handle of the previous one.
        this.viewModel.disposable = disposable;
    }

    @Override
    public void onSuccess(BaseResponsePayload<List<SocialPost>, SocialPost> payload) {
        // With status false an empty page is published, as on error, and no media are cached; the
        // handle is still released below.
        if (payload.getStatus()) {
            this.viewModel.posts.setValue(payload.getData());
            Context context = this.viewModel.context;
            for (SocialPost data : payload.getData()) {
                // media type 2 is an image, 3 a video with a picture as thumbnail
                String url = null;
                if (data.getMedia_type() == 2) {
                    url = data.getPicture_url();
                } else if (data.getMedia_type() == 3) {
                    url = data.getFile_url();
                }
                if (url != null) {
                    if (MediaCache.findPostFile(context, url) == null) {
                        MediaCache cache = new MediaCache();
                        cache.downloadMedia(context, url, false);
                    } else {
                        Log.d("file", "file already downloaded");
                    }
                }
                String thumbnail = null;
                // Only video posts need a second download, for the picture used as their
                // thumbnail.
                if (data.getMedia_type() == 3) {
                    thumbnail = data.getPicture_url();
                }
                if (thumbnail != null) {
                    if (MediaCache.findPostFile(context, thumbnail) == null) {
                        new MediaCache().downloadMedia(context, thumbnail, false);
                    }
                }
            }
        } else {
            this.viewModel.posts.setValue(new java.util.ArrayList<>());
        }
        if (this.viewModel.disposable != null) {
            this.viewModel.disposable.dispose();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // An error publishes an empty page, which stops the spinner and ends the load; the handle
        // is not touched.
        Log.d("error","e");
        this.viewModel.posts.setValue(new java.util.ArrayList<>());
    }
}
