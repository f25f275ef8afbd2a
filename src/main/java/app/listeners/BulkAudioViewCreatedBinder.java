/*
 * Fills the book-picker dialog of the BulkAudioDownload screen once its view exists. A vertical
 * RecyclerView shows the downloader's books through the downloader's shared BookSelectionAdapter.
 * The cancel and OK buttons get BulkDownloadDismissListener and BulkAudioSelectListener, both
 * bound to the same downloader.
 */
package app.listeners;

import android.os.Bundle;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.dataModels.Book;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Arrays;
import java.util.Objects;

import app.bible.english.BookSelectionAdapter;
import app.dialog.MessageDialogFragment;

public final class BulkAudioViewCreatedBinder implements MessageDialogFragment.ViewReadyCallback {

    public final BulkAudioDownload downloader;

    public BulkAudioViewCreatedBinder(BulkAudioDownload downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void onViewReady(android.view.View dialogView, Bundle bundle) {
        final BulkAudioDownload downloader = this.downloader;
        Objects.requireNonNull(downloader);

        androidx.recyclerview.widget.RecyclerView recyclerView =
            (androidx.recyclerview.widget.RecyclerView) dialogView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(
            new androidx.recyclerview.widget.LinearLayoutManager(downloader, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
        );
        recyclerView.hasFixedSize();

        BookSelectionAdapter bookAdapter = downloader.bookAdapter;
        Book[] books = downloader.books;
        Objects.requireNonNull(bookAdapter);
        // Arrays.asList gives a fixed-size list backed by the books array, so the adapter sees the
        // array's current contents and order. The list is set before setAdapter so the first
        // layout already shows it.
        bookAdapter.books = Arrays.asList(books);
        recyclerView.setAdapter(downloader.bookAdapter);

        dialogView.findViewById(R.id.btn_cancel)
            .setOnClickListener(new BulkDownloadDismissListener(downloader));
        dialogView.findViewById(R.id.btn_ok)
            .setOnClickListener(new BulkAudioSelectListener(downloader));
    }
}
