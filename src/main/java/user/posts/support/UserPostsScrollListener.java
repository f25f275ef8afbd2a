/*
 * Loads more posts as the user nears the end of the list. On each scroll it stores the visible
 * child count, total item count and first visible position on the activity. When no load is
 * running and more posts are expected, it requests a page starting at the adapter's current item
 * count.
 */
package user.posts.support;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;

public class UserPostsScrollListener extends RecyclerView.OnScrollListener {

    public final UserPostsActivity activity;

    public UserPostsScrollListener(UserPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        UserPostsActivity v = this.activity;
        activity.pageNumber = v.layoutManager.getChildCount();
        activity.lastLoadedCount = v.layoutManager.getItemCount();
        activity.lastRequestedOffset = v.layoutManager.findFirstVisibleItemPosition();

        // Request the next page once the end of the list comes within the threshold
        if (!v.isLoading && v.hasMorePosts && v.lastLoadedCount - (v.pageNumber + v.lastRequestedOffset) < v.lazyLoadingThresholdOffset ) {
            activity.isLoading = true;
            // Both flags block further requests until UserPostsLoadObserver handles the page and
            // sets them again.
            activity.hasMorePosts = false;
            activity.loadPosts(activity.postsAdapter.getItemCount());
        }
    }
}
