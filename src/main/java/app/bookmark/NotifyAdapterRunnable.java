/*
 * Redraws the bookmark list by notifying the fragment's adapter; LoadBookmarksRunnable runs it on
 * the UI thread after reloading the bookmarks.
 */
package app.bookmark;

public final class NotifyAdapterRunnable implements Runnable {
    public final BookmarksFragment fragment;

    @Override
    public final void run() {
        fragment.adapter.notifyDataSetChanged();
    }

    public NotifyAdapterRunnable(BookmarksFragment bookmarksFragment) {
        super();
        this.fragment = bookmarksFragment;
    }
}
