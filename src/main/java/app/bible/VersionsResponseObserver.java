package app.bible;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.dataModels.Versions;

import java.util.List;

import app.listeners.AudioVersionCheckListener;
import app.network.ApiClient;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Fills the version radios of the bulk audio screen with the versions the server offers.
 */
public final class VersionsResponseObserver implements SingleObserver<BaseResponsePayload<List<Versions>, String>> {
    public final BulkAudioDownload downloader;

    public VersionsResponseObserver(BulkAudioDownload downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseResponsePayload<List<Versions>, String> response) {
        BulkAudioDownload downloader = this.downloader;
        downloader.loader.dismiss();
        if (response.getStatus() && response.getData() != null) {
            downloader.versions = response.getData();
            downloader.versionGroup.removeAllViews();
            for (Versions version : downloader.versions) {
                RadioButton radio = new RadioButton(downloader);
                radio.setText(version.table_name);
                radio.setOnCheckedChangeListener(new AudioVersionCheckListener(downloader, version));
                radio.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                downloader.versionGroup.addView(radio);
            }
        } else {
            ApiClient.showToast(downloader, response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        downloader.loader.dismiss();
        ApiClient.showToast(downloader, "Unable to load versions");
    }
}
