/*
 * Handles the result of an audio download request for the Bible reader. It closes the progress
 * dialog, then either installs the returned audio through Config.installAudio, with a
 * ReaderInstallListener to follow up, or shows a toast.
 */
package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.responses.DownloadAudioResponse;
import com.pelvatro.superenglishandhindibible.R;
import app.network.ApiClient;

public class AudioDownloadCallback implements io.reactivex.SingleObserver<DownloadAudioResponse> {
    public final BibleReader reader;

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    public AudioDownloadCallback(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public void onSuccess(DownloadAudioResponse response) {
        reader.progressDialog.dismiss();

        // A response without data means no audio exists for this request, so the user is told
        // instead of anything being installed.
        if (response.getData() != null) {
            Config.installAudio(reader.bibleRepository, response, reader.audioFolderPath, reader.fileSeparator, new ReaderInstallListener(reader));
        } else {
            ApiClient.showToast(reader, reader.resources.getString(R.string.audio_not_available));
        }
    }


    @Override
    public void onError(Throwable e) {
        reader.progressDialog.dismiss();
        ApiClient.showToast(reader, reader.resources.getString(R.string.error_has_occured));
    }
}
