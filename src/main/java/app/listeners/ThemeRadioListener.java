/*
 * Tracks the widget theme choice. Checking darkMode or lightMode sets defaultTheme to the string
 * "true" or "false" and shows only the matching preview.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.pelvatro.SuperEnglishAndTwiBibleWidgetConfigureActivity;
import com.pelvatro.superenglishandhindibible.R;

public final class ThemeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SuperEnglishAndTwiBibleWidgetConfigureActivity configureActivity;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.darkMode) {
            // Stored as text because WidgetConfigSaveClick saves it with putString.
            configureActivity.defaultTheme = "true";
            configureActivity.lightPreview.setVisibility(View.GONE);
            configureActivity.darkPreview.setVisibility(View.VISIBLE);
        } else if (i == R.id.lightMode) {
            configureActivity.defaultTheme = "false";
            configureActivity.lightPreview.setVisibility(View.VISIBLE);
            configureActivity.darkPreview.setVisibility(View.GONE);
        }
    }

    public ThemeRadioListener(SuperEnglishAndTwiBibleWidgetConfigureActivity configureActivity) {
        this.configureActivity = configureActivity;
    }
}
