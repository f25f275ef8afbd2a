/*
 * Handles a version check button. When it is checked, that version becomes the downloader's
 * selected one and the listener decides which books can be downloaded for it. It then asks the
 * downloader to recompute the audio size; this runs on every change, including when the button is
 * unchecked.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Versions;

import java.util.Arrays;

public final class AudioVersionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BulkAudioDownload downloader;
    public final Versions version;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            this.downloader.selectedVersion = this.version;
            // Only versions other than niv_english and kjv_english can get a reduced list, and
            // only when the old_audio_referrer_enabled flag is on and there is no referrer info.
            if (!this.version.table_name.equals("niv_english") && !this.version.table_name.equals("kjv_english")) {
                if (this.downloader.settings.readFlag("old_audio_referrer_enabled")) {
                    if (this.downloader.referrerInfo != null) {
                        this.downloader.books = Constants.allBooks;
                    } else {
                        // Keeps entries from index 39 to the end, so an array of n books becomes n
                        // - 39.
                        this.downloader.books = Arrays.copyOfRange(Constants.allBooks, 39, Constants.allBooks.length);
                    }
                } else {
                    this.downloader.books = Constants.allBooks;
                }
            } else {
                this.downloader.books = Constants.allBooks;
            }
        }
        this.downloader.updateAudioSize();
    }

    public AudioVersionCheckListener(BulkAudioDownload downloader, Versions version) {
        this.downloader = downloader;
        this.version = version;
    }
}
