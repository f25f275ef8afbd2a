/*
 * Shows the fragment's "no match" text when its bookmark list is null or empty and hides it
 * otherwise; if that text view is null, nothing changes. LoadBookmarksRunnable posts it to the
 * main thread after reloading the bookmarks.
 */
package app.bookmark;

import android.view.View;

import com.pelvatro.dataModels.Bookmark;

import java.util.List;

public class EmptyStateRunnable implements Runnable {
    public final BookmarksFragment fragment;

    @Override
    public void run() {
        if (fragment.noMatchText != null) {
            List<Bookmark> bookmarks = fragment.bookmarks;
            if (bookmarks != null) {
                if (bookmarks.size() > 0) {
                    fragment.noMatchText.setVisibility(View.GONE);
                    return;
                }
            }


            fragment.noMatchText.setVisibility(View.VISIBLE);
        }

    }

    public EmptyStateRunnable(BookmarksFragment fragment) {
        super();
        this.fragment = fragment;

    }
}
