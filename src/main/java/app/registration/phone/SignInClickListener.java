/*
 * Starts the Google sign-in screen from the activity's client for a result, using the activity's
 * requestCode. The outcome then arrives in the activity's onActivityResult with that same code.
 */
package app.registration.phone;

import android.view.View;

import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;

public class SignInClickListener implements View.OnClickListener {

    public final PhoneNumberRegistrationActivity activity;

    public SignInClickListener(PhoneNumberRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhoneNumberRegistrationActivity activity = this.activity;
        activity.startActivityForResult(activity.googleSignInClient.getSignInIntent(), activity.requestCode);
    }
}
