package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.responses.DownloadAudioResponse;
import com.pelvatro.superenglishandhindibible.R;
import network.api.ApiClient;

/**
 * Handles the result of an audio download request for the reader. The progress dialog is dismissed
 * first on both success and error, before anything else is shown.
 */
public class AudioDownloadCallback implements j.a.k_2<DownloadAudioResponse> {
    public final BibleReader reader;

    @Override
    public void onSubscribe(j.a.m.b d) {
    }

    public AudioDownloadCallback(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public void onSuccess(DownloadAudioResponse response) {
        reader.progressDialog.dismiss();

        // Null data means no audio is available, so nothing is installed and only a message is
        // shown.
        if (response.getData() != null) {
            Config.installAudioCrazy(reader.installer, response, reader.audioFolder, reader.audioQuality, new ReaderInstallListener(reader));
        } else {
            ApiClient.showMessage(reader, reader.resources.getString(R.string.audio_not_available));
        }
    }


    @Override
    public void onError(Throwable e) {
        reader.progressDialog.dismiss();
        ApiClient.showMessage(reader, reader.resources.getString(R.string.error_has_occured));
    }
}
