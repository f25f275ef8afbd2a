/*
 * Opens the privacy policy in a browser from the registration screen.
 */
package app.game;

import android.view.View;

import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.superenglishandhindibible.R;

public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final RegistrationActivity activity;

    public PrivacyPolicyClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The package_name parameter is a fixed string appended to the link from resources; it is
        // not read from the running app's package.
        String url = activity.getResources().getString(R.string.privacy_policy_link)
                + "?package_name=com.example.superenglishandhindibible";
        Config.openBrowserLink(activity, url);
    }

}
