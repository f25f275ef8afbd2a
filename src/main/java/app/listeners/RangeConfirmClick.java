/*
 * Confirms the book range picked in the bulk audio range dialog. It copies the books between the
 * two spinner positions into a new BooksToDownload, closes the dialog and recomputes the audio
 * size.
 */
package app.listeners;

import android.view.View;
import android.widget.Spinner;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BooksToDownload;

import java.util.Arrays;

public final class RangeConfirmClick implements View.OnClickListener {
    public final BulkAudioDownload downloader;
    public final Spinner fromSpinner;
    public final Spinner toSpinner;

    @Override
    public final void onClick(View v) {
        BulkAudioDownload downloader = this.downloader;
        Spinner fromSpinner = this.fromSpinner;
        Spinner toSpinner = this.toSpinner;
        // Positions are used as indices into downloader.books, which holds because both spinners
        // are filled from that array in the same order.
        int fromIndex = fromSpinner.getSelectedItemPosition();
        int toIndex = toSpinner.getSelectedItemPosition();
        // Both chosen books are included: from 2 and to 5 copies books 2, 3, 4 and 5. A "to"
        // earlier than "from" gives no books.
        Book[] arr = Arrays.copyOfRange(downloader.books, fromIndex, Math.max(fromIndex, toIndex + 1));

        // Reversed choices, such as from 5 and to 2, give max(5, 3) = 5 and so the empty range
        // copyOfRange(books, 5, 5).
        downloader.booksToDownload = new BooksToDownload(Arrays.asList(arr));
        downloader.progressDialog.dismiss();
        // The size is recomputed after the new list is assigned, so it reflects the chosen range.
        downloader.updateAudioSize();
    }

    public RangeConfirmClick(BulkAudioDownload downloader, Spinner fromSpinner, Spinner toSpinner) {
        this.downloader = downloader;
        this.fromSpinner = fromSpinner;
        this.toSpinner = toSpinner;
    }
}
