/*
 * Subscribes to the watched-question request from QuestionsFragment.onPostBound and discards every
 * outcome. The constructor's view model argument is not kept.
 */
package app.questions.ui;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import io.reactivex.SingleObserver;

public class WatchedQuestionObserver implements SingleObserver {


    public WatchedQuestionObserver(QuestionsViewModel viewModel) {
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }


    @Override
    public void onSuccess(Object obj) {
        BaseResponsePayload response = (BaseResponsePayload) obj;
    }

    @Override
    public void onError(Throwable e) {
    }

}
