/*
 * Requests the next status page once a scroll the user started nears the end of the list, one
 * request at a time.
 */
package app.status;

import androidx.recyclerview.widget.RecyclerView;

public class StatusScrollListener extends RecyclerView.OnScrollListener {
    public final app.status.StatusFragment fragment;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView_2, int newState) {
        super.onScrollStateChanged(recyclerView_2, newState);
        // State 1 is RecyclerView's dragging state, so programmatic scrolls alone never arm a
        // load.
        if (newState == 1) {
            this.fragment.userScrolling = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView_2, int dx, int dy) {
        this.fragment.firstVisiblePosition = this.fragment.layoutManager.getChildCount();
        this.fragment.totalItemCount = this.fragment.layoutManager.getItemCount();
        this.fragment.lastVisiblePosition = this.fragment.layoutManager.findFirstVisibleItemPosition();
        // load the next page once the user scrolls near the end of the list
        if (!this.fragment.loadingMore && this.fragment.userScrolling && this.fragment.totalItemCount - (this.fragment.firstVisiblePosition + this.fragment.lastVisiblePosition) < this.fragment.loadThreshold) {
            this.fragment.loadingMore = true;
            this.fragment.userScrolling = false;
            this.fragment.loadStatuses(this.fragment.adapter.getItemCount());
        }
    }

    public StatusScrollListener(StatusFragment fragment) {
        this.fragment = fragment;
    }
}
