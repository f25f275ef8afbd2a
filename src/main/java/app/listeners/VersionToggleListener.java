/*
 * Maps the widget's version switch to a version name: checked selects KJV and unchecked selects
 * NIV. The label and defaultVersion are always set together, and the value is saved only when
 * WidgetConfigSaveClick runs.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.pelvatro.SuperEnglishAndTwiBibleWidgetConfigureActivity;

public final class VersionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SuperEnglishAndTwiBibleWidgetConfigureActivity configureActivity;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            configureActivity.versionSettingsText.setText("KJV");
            configureActivity.defaultVersion = "KJV";
        } else {
            configureActivity.versionSettingsText.setText("NIV");
            configureActivity.defaultVersion = "NIV";
        }
    }

    public VersionToggleListener(SuperEnglishAndTwiBibleWidgetConfigureActivity configureActivity) {
        this.configureActivity = configureActivity;
    }
}
