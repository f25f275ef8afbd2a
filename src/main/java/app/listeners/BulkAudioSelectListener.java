/*
 * Click handler that scans the activity's book adapter for every book with its selected flag set
 * and stores those books as the activity's download set. It then closes the progress dialog and
 * recomputes the audio size from the new set.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BooksToDownload;

import java.util.ArrayList;
import java.util.Objects;

public final class BulkAudioSelectListener implements View.OnClickListener {
    public final BulkAudioDownload activity;

    @Override
    public final void onClick(View view) {
        BulkAudioDownload bulkAudioDownload = activity;
        Objects.requireNonNull(bulkAudioDownload);
        ArrayList<Book> arrayList = new ArrayList<Book>();
        for (Book book : bulkAudioDownload.bookAdapter.books) {
            if (!book.isBookSelected()) continue;
            arrayList.add(book);
        }
        // The set is replaced, not merged, so books that were deselected drop out. With nothing
        // selected it wraps an empty list.
        bulkAudioDownload.booksToDownload = new BooksToDownload(arrayList);
        bulkAudioDownload.progressDialog.dismiss();
        bulkAudioDownload.updateAudioSize();
    }

    public BulkAudioSelectListener(BulkAudioDownload bulkAudioDownload) {
        this.activity = bulkAudioDownload;
    }
}
