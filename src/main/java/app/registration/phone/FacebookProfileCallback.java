/*
 * Copies the name, id and email from a Facebook profile reply into the registration activity,
 * marks the login as FACEBOOK, and then asks the activity to request a PIN.
 */
package app.registration.phone;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    public final PhoneNumberRegistrationActivity activity;

    public FacebookProfileCallback(PhoneNumberRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        PhoneNumberRegistrationActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // The object argument is unused, and the data comes from the response instead. A null body
        // ends the call with no change.
        JSONObject data = response.getJSONObject();
        if (data != null) {
            try {
                // Fields are set one by one. A reply without an email therefore leaves displayName
                // and socialId set but email and loginType unchanged, skips requestPin, and only
                // prints the JSONException.
                activity.displayName = data.getString("name");
                activity.socialId = data.getString("id");
                activity.email = data.getString("email");
                activity.loginType = "FACEBOOK";
                activity.requestPin();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
