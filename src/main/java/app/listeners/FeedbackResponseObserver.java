/*
 * Observer for the feedback send request that dismisses the activity's progress message on every
 * outcome before reporting the result. A true status shows a thank-you popup and closes the
 * feedback dialog if one is held. A false status shows a failure popup and leaves that dialog
 * open. A request error shows a generic error toast instead.
 */
package app.listeners;

import app.network.ApiClient;
import com.pelvatro.MainActivity;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.superenglishandhindibible.R;

import app.dialog.MessagePopup;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class FeedbackResponseObserver implements SingleObserver<BaseResponsePayload> {
    public final MainActivity activity;

    public FeedbackResponseObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(BaseResponsePayload response) {
        activity.messageHelper.dismiss();
        if (response.getStatus()) {
            MessagePopup.show(activity, activity.getSupportFragmentManager(), activity.resources.getString(R.string.thank_you_for_reaching_us), 1);
            // The null check covers a response that arrives when no feedback dialog is held.
            if (activity.feedbackDialog != null) {
                activity.feedbackDialog.dismiss();
            }
        } else {
            MessagePopup.show(activity, activity.getSupportFragmentManager(), activity.resources.getString(R.string.unable_to_send_feedback), 0);
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.messageHelper.dismiss();
        ApiClient.showToast(activity, activity.resources.getString(R.string.error_has_occured));
    }
}
