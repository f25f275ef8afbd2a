/*
 * Saves the checkbox state under the preference key allow_media_caching on every change, so the
 * stored value stays untouched until the user toggles it.
 */
package app.registration.ui;

import android.widget.CompoundButton;

import com.pelvatro.activities.CommunityPrivacyAcceptance;

public class CachingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CommunityPrivacyAcceptance activity;

    public CachingToggleListener(CommunityPrivacyAcceptance activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.prefs.putBoolean("allow_media_caching", isChecked);
    }
}
