/*
 * Reacts to a checked change on the Settings screen. Every child of timezoneRadioGroup is enabled
 * or disabled to match the new checked state, and dailyVersesText shows the enabled or disabled
 * string.
 */
package app.listeners;

import com.pelvatro.Settings;
import com.pelvatro.superenglishandhindibible.R;

public final class SettingsCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final Settings settings;

    public SettingsCheckedChangeListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        Settings settings = this.settings;
        // The children are toggled one by one because disabling a RadioGroup itself does not
        // disable the buttons inside it.
        for (int i = 0; i < settings.timezoneRadioGroup.getChildCount(); i++) {
            settings.timezoneRadioGroup.getChildAt(i).setEnabled(isChecked);
        }
        settings.dailyVersesText.setText(
            settings.resources.getString(isChecked ? R.string.enabled : R.string.disabled)
        );
    }
}
