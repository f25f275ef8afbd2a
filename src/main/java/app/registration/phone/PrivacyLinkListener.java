/*
 * Opens the privacy policy page in a browser, taking the address from a string resource and
 * appending a package_name query parameter with the app's package.
 */
package app.registration.phone;

import android.view.View;

import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.superenglishandhindibible.R;

public class PrivacyLinkListener implements View.OnClickListener {

    public final PhoneNumberRegistrationActivity activity;

    public PrivacyLinkListener(PhoneNumberRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The question mark is appended directly, so the resource must not already contain a query
        // string.
        Config.openBrowserLink(activity, activity.getResources().getString(R.string.privacy_policy_link)+"?package_name=com.pelvatro.superenglishandhindibible");
    }
}
