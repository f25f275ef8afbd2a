/*
 * Reacts to each verse span emitted on an RxJava stream by asking the server how large a bulk
 * audio download for that span would be. It puts the download screen into a loading state, builds
 * a request from the selected version's table name and the span's chapters and verses, and hands
 * the answer to AudioSizeObserver on the main thread.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.quiz.models.CalcAudioSizePayload;

import app.bible.database.BibleDatabase.VerseSpan;
import app.network.ApiClient;

public final class AudioSizeConsumer implements io.reactivex.functions.Consumer {
    public final BulkAudioDownload downloader;

    @Override
    public final void accept(Object it) {
        VerseSpan span = (VerseSpan) it;

        // A null span skips everything, leaving the progress view and size text as they were.
        if (span != null) {
            // The progress layout is shown and the size text blanked before the request, so an
            // older size is not displayed while the new one is pending.
            downloader.progressLayout.setVisibility(View.VISIBLE);
            downloader.audioSizeText.setText("---");

            CalcAudioSizePayload payloadOld = new CalcAudioSizePayload(
                    downloader.selectedVersion.table_name,
                    span.startChapter,
                    span.endChapter,
                    span.verseNumbers
                );

            BasePayload basePayload = new BasePayload<>("audioprocessor@calculateBulkAudioDownloadSize", payloadOld);
            // Network work runs on the IO scheduler and results arrive on the main thread, so the
            // observer may update views.
            ApiClient.getService(downloader)
                .calcAudioSize(basePayload)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AudioSizeObserver(downloader));
        }
    }

    public AudioSizeConsumer(BulkAudioDownload downloader) {
        this.downloader = downloader;
    }
}
