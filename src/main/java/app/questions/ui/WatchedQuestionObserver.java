package app.questions.ui;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import j.a.k_2;

/**
 * Ignores the view model and the response; marking a question as watched needs no follow-up here.
 */
public class WatchedQuestionObserver implements k_2 {


    public WatchedQuestionObserver(QuestionsViewModel viewModel) {
    }

    @Override
    public void onSubscribe(j.a.m.b d) {

    }


    @Override
    public void onSuccess(Object obj) {
        BaseResponsePayload response = (BaseResponsePayload) obj;
    }

    @Override
    public void onError(Throwable e) {
    }

}
