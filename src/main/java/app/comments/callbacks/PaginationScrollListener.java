/*
 * Drives paging of the comments list. A drag arms the next load, and each scroll checks how far
 * the list is from its end. When the list is close enough and no load is running, the next page is
 * requested, starting at the adapter's current item count.
 */
package app.comments.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;

public class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private final CommentsActivity activity;

    public PaginationScrollListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
            // adShown is set only when the user starts dragging, so a load needs a fresh drag
            // since the previous load.
            activity.adShown = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Example: 20 items, 5 children and first visible position 12 give 20 - (5 + 12) = 3; a
        // threshold of 5 would trigger a load.
        activity.scrollOffset = activity.layoutManager.getChildCount();
        activity.lastPosition = activity.layoutManager.getItemCount();
        activity.pageSize = activity.layoutManager.findFirstVisibleItemPosition();

        // Load the next page once the user has scrolled close enough to the end.
        if(!activity.loading && activity.adShown && (activity.lastPosition - (activity.scrollOffset + activity.pageSize) < activity.lazyLoadingThresholdOffset)) {
            // The flag is set before the request so further scroll events cannot start a second
            // load; CommentsObserver clears it when the page arrives.
            activity.loading = true;
            activity.adShown = false;

            activity.loadComments(activity.commentsAdapter.getItemCount());
        }
    }

}
