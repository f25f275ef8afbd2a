package app.questions.ui;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import f.v.s;

import j.a.k_2;

/**
 * Publishes a page to viewModel.questions only when the response status is true; a false status
 * emits nothing.
 */
public class QuestionsLoadObserver implements k_2 {

        public final QuestionsViewModel viewModel;

        public QuestionsLoadObserver(QuestionsViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onSubscribe(j.a.m.b d) {
            // Kept on the view model so onSuccess can reach it after publishing the page.
            viewModel.subscription = d;
        }

        @Override
        public void onSuccess(Object obj) {
            BaseResponsePayload response = (BaseResponsePayload) obj;
            if (response.getStatus()) {
                ((s) viewModel.questions).h(response.getData());
            }
            if (viewModel.subscription != null) viewModel.subscription.a();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("error", "e");
        }
    }
