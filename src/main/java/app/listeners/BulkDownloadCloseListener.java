package app.listeners;

import android.view.View;

import com.pelvatro.BulkAudioDownload;

public final class BulkDownloadCloseListener implements View.OnClickListener {
    public final BulkAudioDownload downloader;

    public BulkDownloadCloseListener(BulkAudioDownload bulkAudioDownload) {
        this.downloader = bulkAudioDownload;
    }

    /**
     * Dismisses the dialog held in progressDialog. It throws if none was ever set.
     */
    public final void onClick(View view) {
        this.downloader.progressDialog.dismiss();
    }
}
