/*
 * Keeps BibleReader's twiRecycler in step with the list this listener is attached to. Each scroll
 * delta reported for that list is applied to twiRecycler by the same amount.
 */
package app.listeners;

import com.pelvatro.BibleReader;

public class ReaderScrollListener extends androidx.recyclerview.widget.RecyclerView.OnScrollListener {

    public final BibleReader reader;

    public ReaderScrollListener(BibleReader reader) {
        super();
        this.reader = reader;
    }

    @Override
    public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int scrollState) {
        // State changes get only the default handling; scrolling alone drives the sync.
        super.onScrollStateChanged(recyclerView, scrollState);
    }

    @Override
    public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The deltas are pixel amounts, so the two lists stay aligned only while their rows have
        // matching heights.
        final BibleReader reader = this.reader;
        // Scrolls the content view along with the list
        reader.twiRecycler.scrollBy(dx, dy);
    }
}
