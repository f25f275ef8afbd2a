/*
 * Requests the next page of social posts as the list nears its end. A load fires only when none is
 * running, the user has dragged since the last trigger and fewer rows than the fragment's
 * threshold remain. Firing sets loading and clears userScrolling, so each further page needs a new
 * drag.
 */
package app.posts;

import androidx.recyclerview.widget.RecyclerView;

public class SocialScrollListener extends RecyclerView.OnScrollListener {
    public final SocialFragment fragment;

    public SocialScrollListener(SocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.userScrolling = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Here firstVisibleItem takes the attached child count and visibleItemCount takes the
        // first visible position. The test below uses only their sum.
        fragment.firstVisibleItem = fragment.layoutManager.getChildCount();
        fragment.totalItemCount = fragment.layoutManager.getItemCount();
        fragment.visibleItemCount = fragment.layoutManager.findFirstVisibleItemPosition();
        // Example: 20 total, first 12, 5 visible leaves 3; with threshold 6 a page loads from the
        // adapter count less the editor row.
        if (!fragment.loading && fragment.userScrolling && (fragment.totalItemCount - (fragment.firstVisibleItem + fragment.visibleItemCount)) < (fragment.loadThreshold)) {
            fragment.loading = true;
            fragment.userScrolling = false;

            // Example: 21 adapter items give start position 20.
            int offset = fragment.adapter.getItemCount() - 1;

            fragment.loadSocialPosts(offset);
        }
    }
}
