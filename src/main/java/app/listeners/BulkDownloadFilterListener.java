package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.dataModels.BooksToDownload;
import com.pelvatro.superenglishandhindibible.R;

import app.dialog.MessageDialogFragment;

import java.util.Arrays;

public final class BulkDownloadFilterListener implements RadioGroup.OnCheckedChangeListener {
    public final BulkAudioDownload downloader;

    public BulkDownloadFilterListener(BulkAudioDownload bulkAudioDownload) {
        this.downloader = bulkAudioDownload;
    }

    /**
     * Ignored when no version is selected. In that case all three filters are unchecked and the
     * user is told to pick a version first.
     */
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        BulkAudioDownload bulkAudioDownload = this.downloader;
        if (bulkAudioDownload.selectedVersion != null) {
            if (checkedId == R.id.filter_all) {
                // "All" replaces the selection with every book, then recomputes the audio size for
                // it.
                bulkAudioDownload.booksToDownload = new BooksToDownload(Arrays.asList(bulkAudioDownload.books));
                bulkAudioDownload.updateAudioSize();
            } else if (checkedId == R.id.filter_by_range) {
                // The range and book filters open a dialog stored in progressDialog. This is the
                // field the dismiss and close listeners act on.
                this.downloader.progressDialog = MessageDialogFragment.create(R.layout.bulk_download_filter_by_range_layout, new RangeDialogBinder(this.downloader), R.style.DeleteDialogAnimation);
                this.downloader.showProgressDialog();
            } else if (checkedId == R.id.filter_by_books) {
                this.downloader.progressDialog = MessageDialogFragment.create(R.layout.bulk_download_filter_by_specific_books_layout, new BulkAudioViewCreatedBinder(this.downloader), R.style.DeleteDialogAnimation);
                this.downloader.showProgressDialog();
            }
        } else {
            ((RadioButton) bulkAudioDownload.findViewById(R.id.filter_all)).setChecked(false);
            ((RadioButton) bulkAudioDownload.findViewById(R.id.filter_by_range)).setChecked(false);
            ((RadioButton) bulkAudioDownload.findViewById(R.id.filter_by_books)).setChecked(false);
            app.network.ApiClient.showToast(bulkAudioDownload, bulkAudioDownload.resources.getString(R.string.select_version_first));
        }
    }
}
