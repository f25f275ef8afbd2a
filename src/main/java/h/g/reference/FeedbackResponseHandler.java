/*
 * Handles the server's reply to a cross-reference feedback request. A reply counts as success only
 * when its "status" flag is true; then the comment box is cleared and a confirmation toast is
 * shown. Any other reply, or a network error, shows a generic error toast.
 */
package h.g.reference;

import android.content.res.Resources;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.bible.core.ResponseCallback;

import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * A Callback that is executed when a response is available from the server.
 */
public class FeedbackResponseHandler implements ResponseCallback {

    /**
     * The dialog argument is not stored; only the comment field, the activity for its application
     * context, and the resources for the toast strings are kept.
     */
    public FeedbackResponseHandler(ReferenceDialog referenceDialog, EditText commentField, AppCompatActivity activity, Resources resources) {
        this.commentField = commentField;
        this.activity = activity;
        this.resources = resources;
    }

    public final EditText commentField;
    public final AppCompatActivity activity;
    public final Resources resources;

    @Override
    public void onFailure(VolleyError error) {
        ApiClient.showToast(activity.getApplicationContext(),
                resources.getString(R.string.error_has_occurred));

    }

    @Override
    public void onSuccess(JSONObject response) {
        // optBoolean gives false when "status" is missing or not a boolean, so such replies go to
        // the failure path. Passing null is fine because onFailure never reads the error.
        if (!response.optBoolean("status")) {
            onFailure(null);
            return;
        }
        commentField.setText("");
        ApiClient.showToast(activity.getApplicationContext(),
                resources.getString(R.string.feedback_sent_successfully));
    }
}
