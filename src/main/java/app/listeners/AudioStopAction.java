/*
 * An RxJava Action that stops a bulk audio download by disposing the downloader's
 * CompositeDisposable when the action runs.
 */
package app.listeners;

import com.pelvatro.BulkAudioDownload;

public final class AudioStopAction implements io.reactivex.functions.Action {
    public final BulkAudioDownload downloader;

    @Override
    public final void run() {
        BulkAudioDownload downloader = this.downloader;

        // In RxJava, a disposed CompositeDisposable also disposes any Disposable added to it
        // later, so work added after this call is cancelled at once.
        downloader.compositeDisposable.dispose();
    }

    public AudioStopAction(BulkAudioDownload downloader) {
        this.downloader = downloader;
    }
}
