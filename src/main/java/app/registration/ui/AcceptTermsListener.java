/*
 * Keeps the agree button enabled only while the terms box is checked. It acts only on changes, so
 * the button's starting state is not set here.
 */
package app.registration.ui;

import android.widget.CompoundButton;

import com.pelvatro.activities.CommunityPrivacyAcceptance;

public class AcceptTermsListener implements CompoundButton.OnCheckedChangeListener {
    public final CommunityPrivacyAcceptance activity;

    public AcceptTermsListener(CommunityPrivacyAcceptance activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.agreeButton.setEnabled(isChecked);
    }
}
