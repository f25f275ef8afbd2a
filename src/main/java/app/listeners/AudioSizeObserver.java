package app.listeners;

import android.view.View;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.quiz.models.responses.CalcAudioSizeResponse;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Shows the size the server computed for the selected range and hides the progress row.
 */
public final class AudioSizeObserver implements SingleObserver<CalcAudioSizeResponse> {
    public final BulkAudioDownload downloader;

    public AudioSizeObserver(BulkAudioDownload downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(CalcAudioSizeResponse response) {
        downloader.progressLayout.setVisibility(View.GONE);
        if (response.isStatus()) {
            downloader.audioSizeText.setText(response.getTotal_size());
        }
    }

    @Override
    public void onError(Throwable e) {
        downloader.progressLayout.setVisibility(View.GONE);
    }
}
