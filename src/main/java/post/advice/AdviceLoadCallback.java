package post.advice;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.SingleObserver;

public class AdviceLoadCallback implements SingleObserver {
    public final AdviceViewModel viewModel;

    public AdviceLoadCallback(AdviceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        // Stored on the ViewModel so that onSuccess can dispose it after posting.
        viewModel.disposable = d;
    }

    @Override
    public void onSuccess(Object o) {
        BaseResponsePayload baseResponsePayload = (BaseResponsePayload) o;
        // A false status posts an empty page, so the loading flag and spinner stop.
        if (baseResponsePayload.getStatus()) {
            ((MutableLiveData) viewModel.advices).setValue(baseResponsePayload.getData());
        } else {
            ((MutableLiveData) viewModel.advices).setValue(new java.util.ArrayList<>());
        }
        if (viewModel.disposable != null) {
            viewModel.disposable.dispose();
        }
    }

    @Override
    public void onError(Throwable e) {
        // An empty page stops the fragment's spinner and ends the load.
        Log.d("error", "e");
        ((MutableLiveData) viewModel.advices).setValue(new java.util.ArrayList<>());
    }
}
