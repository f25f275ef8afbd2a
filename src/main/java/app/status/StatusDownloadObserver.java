/*
 * Receives a page of statuses from the network and publishes it to StatusViewModel, whose LiveData
 * the fragment observes through StatusListObserver. A successful payload is posted unchanged; a
 * failed or errored one is posted as an empty payload, so the listener still stops the spinner.
 * Image and video files named in the page are then fetched into the media cache unless they are
 * already there. The subscription handle is stored on the view model in onSubscribe and disposed
 * once a result or error arrives; setValue needs main-thread delivery, which loadStatuses
 * arranges.
 */
package app.status;

import android.content.Context;
import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;

import app.social.feed.MediaCache;

import io.reactivex.SingleObserver;

import java.util.List;

public class StatusDownloadObserver implements SingleObserver<BaseResponsePayload<List<StatusResponseData>, StatusResponseData>> {

    public final StatusViewModel viewModel;

    public StatusDownloadObserver(StatusViewModel statusViewModel) {
        this.viewModel = statusViewModel;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // If requests overlap, the handle stored last is the one these callbacks dispose.
        this.viewModel.disposable = disposable;
    }

    @Override
    public void onSuccess(BaseResponsePayload<List<StatusResponseData>, StatusResponseData> payload) {
        if (payload.getStatus()) {
            this.viewModel.statuses.setValue(payload);
        } else {
            // As on error, an empty payload stops the spinner and shows the no-status header.
            this.viewModel.statuses.setValue(new BaseResponsePayload<>());
        }
        Context context = this.viewModel.context;

        // A false status may come without data, and then there are no media to scan.
        if (payload.getData() != null) for (StatusResponseData rdata : payload.getData()) {
            for (StatusItem data : rdata.getStatuses()) {
                // media type 2 is an image, 3 a video with a picture as thumbnail
                String url = null;
                if (data.getMedia_type() == 2) {
                    url = data.getPicture_url();
                } else if (data.getMedia_type() == 3) {
                    url = data.getFile_url();
                }
                if (url != null) {
                    if (MediaCache.findStatusFile(context, url) == null) {
                        // True is passed here, paired with the findStatusFile lookup, where the
                        // post observer passes false with findPostFile.
                        new MediaCache().downloadMedia(context, url, true);
                    } else {
                        Log.d("file", "file already downloaded");
                    }
                }
                String thumbnail = null;
                if (data.getMedia_type() == 3) {
                    thumbnail = data.getPicture_url();
                }
                if (thumbnail != null) {
                    if (MediaCache.findStatusFile(context, thumbnail) == null) {
                        new MediaCache().downloadMedia(context, thumbnail, true);
                    }
                }
            }
        }
        if (this.viewModel.disposable != null) {
            this.viewModel.disposable.dispose();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        this.viewModel.statuses.setValue(new BaseResponsePayload<>());
        if (this.viewModel.disposable != null) {
            this.viewModel.disposable.dispose();
        }
    }
}
