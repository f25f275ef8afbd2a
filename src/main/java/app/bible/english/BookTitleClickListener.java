/*
 * Click handler for a book row's English title; it holds that row's adapter and book and opens the
 * book through BookAdapter.openBook.
 */
package app.bible.english;

import android.view.View;

import com.pelvatro.dataModels.Book;

public final class BookTitleClickListener implements View.OnClickListener {
    public final BookAdapter adapter;
    public final Book book;

    @Override
    public final void onClick(View view) {
        adapter.openBook(book);
    }

    public BookTitleClickListener(BookAdapter adapter, Book book) {
        this.adapter = adapter;
        this.book = book;
    }
}
