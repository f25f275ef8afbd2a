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
        int fromIndex = fromSpinner.getSelectedItemPosition();
        int toIndex = toSpinner.getSelectedItemPosition();
        // Arrays.copyOfRange excludes toIndex, so the book chosen in the "to" spinner is left out.
        // For example, from 2 and to 5 copies books 2, 3 and 4. A "to" earlier than "from" makes
        // it throw IllegalArgumentException.
        Book[] arr = Arrays.copyOfRange(downloader.books, fromIndex, toIndex);

        downloader.booksToDownload = new BooksToDownload(Arrays.asList(arr));
        downloader.progressDialog.dismiss();
        downloader.updateAudioSize();
    }

    public RangeConfirmClick(BulkAudioDownload downloader, Spinner fromSpinner, Spinner toSpinner) {
        this.downloader = downloader;
        this.fromSpinner = fromSpinner;
        this.toSpinner = toSpinner;
    }
}
