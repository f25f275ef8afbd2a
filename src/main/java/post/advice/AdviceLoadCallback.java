package post.advice;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import f.v.s;

import j.a.k_2;

public class AdviceLoadCallback implements k_2 {
    public final AdviceViewModel viewModel;

    public AdviceLoadCallback(AdviceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(j.a.m.b d) {
        // Stored on the ViewModel so that onSuccess can call a() on it after posting.
        viewModel.disposable = d;
    }

    @Override
    public void onSuccess(Object o) {
        BaseResponsePayload baseResponsePayload = (BaseResponsePayload) o;
        // A false status posts nothing, so the loading flag and spinner stay on.
        if (baseResponsePayload.getStatus()) {
            ((s) viewModel.advices).h(baseResponsePayload.getData());
        }
        if (viewModel.disposable != null) {
            viewModel.disposable.a();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only logs, and the fragment's loading flag and spinner stay on.
        Log.d("error", "e");
    }
}
