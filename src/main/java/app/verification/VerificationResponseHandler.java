/*
 * Closes the activity's progress dialog whichever way the pin check ends. It then either moves on
 * to registration or shows a toast. Only a response whose "status" key is present and true counts
 * as a correct pin.
 */
package app.verification;

import com.pelvatro.activities.sms_verification.SMSVerificationActivity;
import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;

import com.android.volley.VolleyError;
import app.bible.core.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

// Handles the server's answer to the entered verification pin.
public class VerificationResponseHandler implements ResponseCallback {
    public final SMSVerificationActivity activity;

    public VerificationResponseHandler(SMSVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(VolleyError error) {
        // A network or server failure shows the generic error toast, not the incorrect-pin
        // message.
        this.activity.progressDialog.cancel();
        this.activity.progressDialog.dismiss();
        ApiClient.showToast(this.activity, this.activity.resources.getString(R.string.error_has_occured));
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        this.activity.progressDialog.dismiss();

        try {
            // A missing or false status shows the incorrect-pin toast; a status that getBoolean
            // cannot read as a boolean throws JSONException, which is only printed, so no toast
            // appears.
            if (jsonObject.has("status") && jsonObject.getBoolean("status")) {
                SMSVerificationActivity.goToRegistration(this.activity);
            } else {
                ApiClient.showToast(this.activity, this.activity.resources.getString(R.string.incorrect_pin_entered));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
