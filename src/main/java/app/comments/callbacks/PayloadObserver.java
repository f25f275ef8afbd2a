package app.comments.callbacks;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes a successful comments response to the view model; errors are only logged.
 */
public class PayloadObserver implements SingleObserver {

    private final CommentsViewModel viewModel;

    public PayloadObserver(CommentsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onSuccess(Object responsePayload) {
        BaseResponsePayload payload = (BaseResponsePayload) responsePayload;
        // Data is forwarded when the status is true, cast to a comment list; a false status
        // forwards an empty page, so the loader stops.
        if(payload.getStatus()) viewModel.comments.setValue((List<PostComment>) payload.getData());
        else viewModel.comments.setValue(new ArrayList<PostComment>());
    }

    @Override
    public void onError(Throwable e) {
        Log.d("error", "error"+e);
        viewModel.comments.setValue(new ArrayList<PostComment>());
    }
}
