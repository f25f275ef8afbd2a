/*
 * Tracks the yes/no radio group of the bulk audio download screen. It sets the downloader's
 * isDownloading flag and recomputes the shown audio size on every change.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.superenglishandhindibible.R;

public final class ModeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final BulkAudioDownload downloader;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        BulkAudioDownload downloader = this.downloader;

        // An id other than no or yes leaves isDownloading as it was.
        if (checkedId == R.id.no)
            downloader.isDownloading = false;

        if (checkedId == R.id.yes)
            downloader.isDownloading = true;

        // Runs for every checked change, whatever the id, so the size always reflects the current
        // flag.
        downloader.updateAudioSize();
    }

    public ModeRadioListener(BulkAudioDownload downloader) {
        this.downloader = downloader;
    }
}
