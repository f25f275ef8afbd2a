/*
 * Toggles the selected flag of one book in the selection list and retints that row's check icon to
 * match. The holder captured at bind time is updated directly, and the adapter is not notified.
 */
package app.bible.english;

import android.view.View;

import com.pelvatro.dataModels.Book;

public final class BookSelectionClickListener implements View.OnClickListener {
    public final BookSelectionAdapter adapter;
    public final Book book;
    public final BookSelectionAdapter.SelectionViewHolder holder;

    @Override
    public final void onClick(View view) {
        final BookSelectionAdapter bookSelectionAdapter = adapter;
        final Book book1 = book;
        final BookSelectionAdapter.SelectionViewHolder selectionViewHolder = holder;
        // Flips the flag either way, so tapping the same row twice returns it to its first state.
        if (book1.isBookSelected()) {
            book1.setBookSelected(false);

        } else {
            book1.setBookSelected(true);
        }

        bookSelectionAdapter.setCheckTint(selectionViewHolder.check, book1.isBookSelected());
    }


    public BookSelectionClickListener(BookSelectionAdapter adapter, Book book, BookSelectionAdapter.SelectionViewHolder holder) {
        this.adapter = adapter;
        this.book = book;
        this.holder = holder;
    }
}
