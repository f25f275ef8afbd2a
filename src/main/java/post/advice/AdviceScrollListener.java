/*
 * Requests the next advice page while the user drags near the list's end. It reads and writes the
 * fragment's loading, scrolling and threshold fields.
 */
package post.advice;

import androidx.recyclerview.widget.RecyclerView;

public class AdviceScrollListener extends RecyclerView.OnScrollListener {
    public final AdviceFragment fragment;

    public AdviceScrollListener(AdviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the start of a drag arms paging; settling and fling states leave the flag as it is.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.scrolling = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.firstVisible = fragment.layoutManager.getChildCount();
        fragment.visibleCount = fragment.layoutManager.getItemCount();
        fragment.totalCount = fragment.layoutManager.findFirstVisibleItemPosition();
        if (!fragment.loading && fragment.scrolling) {
            // Pages when the item count minus the child count and the first visible position is
            // below the threshold. Example: 20 items, 5 children and first position 10 give 20 -
            // 15 = 5, which is below 6.
            if ((fragment.visibleCount - (fragment.firstVisible + fragment.totalCount)) < fragment.threshold) {
                // Both flags are set before calling loadAdvices, so later scroll events do not
                // trigger a second load.
                fragment.loading = true;
                fragment.scrolling = false;
                fragment.loadAdvices(fragment.adapter.getItemCount() - 1);
            }
        }
    }
}
