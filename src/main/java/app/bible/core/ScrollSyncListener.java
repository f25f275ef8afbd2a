/*
 * Copies every scroll step of the list it is attached to onto the controller's text list with the
 * same dx and dy, so the two lists move together.
 */
package app.bible.core;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollSyncListener extends RecyclerView.OnScrollListener {
    public final BibleViewController reader;

    public ScrollSyncListener(BibleViewController reader) {
        this.reader = reader;

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Scroll state changes are passed to the base class with no extra handling.
        super.onScrollStateChanged(recyclerView, newState);

    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // keep the text list in step with the scrolled list
        reader.textList.scrollBy(dx, dy);

    }

}
