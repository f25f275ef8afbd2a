/*
 * Sends user feedback from three text fields when the submit view is clicked. It checks that name,
 * email and message are all non-empty, shows a sending message, wraps the values in a Feedback
 * inside a BasePayload, and sends it through the ApiClient service. The reply goes to a
 * FeedbackResponseObserver. Missing input instead opens a popup asking for all fields.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.pelvatro.MainActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.Feedback;
import com.pelvatro.superenglishandhindibible.R;
import app.dialog.MessagePopup;
import app.network.ApiClient;
import app.util.EditTextUtils;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final MainActivity activity;

    public final EditText nameField;

    public final EditText emailField;

    public final EditText messageField;

    @Override
    public final void onClick(View it) {
        MainActivity activity = this.activity;
        EditText nameField = this.nameField;
        EditText emailField = this.emailField;
        EditText messageField = this.messageField;
        // The name is trimmed here, so a name made only of spaces counts as empty.
        String name = nameField.getText().toString().trim();
        String email = EditTextUtils.textOf(emailField);
        String message = EditTextUtils.textOf(messageField);
        // If any one field is empty, nothing is sent and the all-fields-required popup is shown.
        if (!name.equals("") && !email.equals("") && !message.equals("")) {
            activity.messageHelper.showMessage("Sending feedback...");
            // The player id is attached only when a user is stored in prefs; otherwise an empty
            // string is sent.
            Feedback feedback = new Feedback(name, email, message, activity.prefs.getUser() != null ? Config.getPlayerId() : "");
            BasePayload content = new BasePayload("feedback@saveComment", -2, feedback);
            // Send on a background scheduler, observe the result on the main thread
            ApiClient.getService(activity).sendFeedback(content).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new FeedbackResponseObserver(activity));
        } else {
            MessagePopup.show(activity, activity.getSupportFragmentManager(), activity.resources.getString(R.string.all_fields_required), 0);
        }
    }

    public FeedbackSubmitListener(MainActivity activity, EditText nameField, EditText emailField, EditText messageField) {
        this.activity = activity;
        this.nameField = nameField;
        this.emailField = emailField;
        this.messageField = messageField;
    }
}
