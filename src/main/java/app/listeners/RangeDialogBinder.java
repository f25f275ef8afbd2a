/*
 * Sets up the book range dialog for bulk audio once its view exists. It fills the from and to
 * spinners from the downloader's book array and wires cancel to BulkDownloadCloseListener and OK
 * to RangeConfirmClick.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import app.bible.english.BookSpinnerAdapter;
import app.dialog.MessageDialogFragment;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.superenglishandhindibible.R;

public final class RangeDialogBinder implements MessageDialogFragment.ViewReadyCallback {
    public final BulkAudioDownload downloader;

    @Override
    public final void onViewReady(View view, Bundle savedInstanceState) {
        BulkAudioDownload downloader = this.downloader;
        // Each spinner gets its own adapter over the same books array, so positions in both map to
        // the same indices that RangeConfirmClick copies from.
        BookSpinnerAdapter adapter = new BookSpinnerAdapter(downloader, downloader.books);
        Spinner from = view.findViewById(R.id.from_spinner);
        Spinner to = view.findViewById(R.id.to_spinner);
        to.setAdapter(adapter);
        from.setAdapter(new BookSpinnerAdapter(downloader, downloader.books));

        View btnNegative = view.findViewById(R.id.btn_cancel);
        btnNegative.setOnClickListener(new BulkDownloadCloseListener(downloader));

        View btnPositive = view.findViewById(R.id.btn_ok);
        // The confirm listener gets the spinner objects, not their current positions, so it reads
        // the selection at click time.
        btnPositive.setOnClickListener(new RangeConfirmClick(downloader, from, to));
    }

    public RangeDialogBinder(BulkAudioDownload downloader) {
        this.downloader = downloader;
    }
}
