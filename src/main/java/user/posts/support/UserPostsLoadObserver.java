/*
 * Receives each page of posts, clears the loading flag, stops the refresh spinner and passes the
 * page to the adapter's addPosts. It resets the two flags that UserPostsScrollListener sets before
 * requesting a page, so a later scroll can load again.
 */
package user.posts.support;

import androidx.lifecycle.Observer;

import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import java.util.List;

public class UserPostsLoadObserver implements Observer<List<SocialPost>> {
    public final UserPostsActivity activity;

    public UserPostsLoadObserver(UserPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<SocialPost> o) {
        UserPostsActivity v = this.activity;
        v.isLoading = false;
        // An empty page means the user has no further posts.
        v.hasMorePosts = o != null && !o.isEmpty();
        this.activity.refreshLayout.setRefreshing(false);
        this.activity.postsAdapter.addPosts(o);
    }
}
