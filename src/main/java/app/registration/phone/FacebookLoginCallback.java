/*
 * Receives the outcome of a Facebook login for the phone registration screen. A cancel is ignored
 * and an error is only logged. On success it requests the user's profile from the Graph API and
 * passes the reply to FacebookProfileCallback, which fills the activity and requests a PIN.
 */
package app.registration.phone;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;
import com.pelvatro.dataModels.Logs;

public class FacebookLoginCallback implements FacebookCallback {

    public final PhoneNumberRegistrationActivity activity;

    public FacebookLoginCallback(PhoneNumberRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        Logs.d("result", "facebook:onError " + error);
    }

    @Override
    public void onSuccess(Object result) {
        // Because the callback type is raw, result is cast here, and any other type would throw a
        // ClassCastException. A null token ends the flow silently.
        if (((LoginResult) result).getAccessToken() != null) {
            PhoneNumberRegistrationActivity activity = this.activity;
            // The request uses the current global access token, not the one carried in result.
            GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookProfileCallback(activity));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,link,email,picture");
            request.setParameters(parameters);
            // The request runs asynchronously, so the activity changes only later, when the
            // profile callback fires.
            request.executeAsync();
        }
    }
}
