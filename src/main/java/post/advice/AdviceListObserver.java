/*
 * Delivers each advice page from the ViewModel's LiveData to the fragment.
 */
package post.advice;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import androidx.lifecycle.Observer;

import java.util.List;

public final class AdviceListObserver implements Observer<List<SocialPost>> {
    public final AdviceFragment fragment;

    public AdviceListObserver(AdviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<SocialPost> posts) {
        // Clearing loading first lets the next bind or drag page again; an empty error page still
        // stops the spinner.
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);
        fragment.adapter.addPosts(posts);
    }
}
