package app.questions.ui;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.SingleObserver;

/**
 * Publishes a page to viewModel.questions when the response status is true; a false status
 * publishes an empty page.
 */
public class QuestionsLoadObserver implements SingleObserver {

        public final QuestionsViewModel viewModel;

        public QuestionsLoadObserver(QuestionsViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            // Kept on the view model so onSuccess can reach it after publishing the page.
            viewModel.subscription = d;
        }

        @Override
        public void onSuccess(Object obj) {
            BaseResponsePayload response = (BaseResponsePayload) obj;
            if (response.getStatus()) {
                ((MutableLiveData) viewModel.questions).setValue(response.getData());
            } else {
                ((MutableLiveData) viewModel.questions).setValue(new java.util.ArrayList<>());
            }
            if (viewModel.subscription != null) viewModel.subscription.dispose();
        }

        @Override
        public void onError(Throwable e) {
            Log.d("error", "e");
            // An empty page stops the spinner and ends the load.
            ((MutableLiveData) viewModel.questions).setValue(new java.util.ArrayList<>());
        }
    }
