package app.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.pelvatro.SuperEnglishAndTwiBibleWidgetConfigureActivity;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Objects;

public final class WidgetDisplayModeListener implements RadioGroup.OnCheckedChangeListener {
    public final SuperEnglishAndTwiBibleWidgetConfigureActivity configureActivity;

    public WidgetDisplayModeListener(SuperEnglishAndTwiBibleWidgetConfigureActivity superEnglishAndTwiBibleWidgetConfigureActivity) {
        this.configureActivity = superEnglishAndTwiBibleWidgetConfigureActivity;
    }

    /**
     * Sets the widget language string from the selected button.
     */
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        SuperEnglishAndTwiBibleWidgetConfigureActivity superEnglishAndTwiBibleWidgetConfigureActivity = this.configureActivity;
        Objects.requireNonNull(superEnglishAndTwiBibleWidgetConfigureActivity);
        // Both and English Only pass 0 to the settings layout's setVisibility. Twi Only passes 8.
        // Any other id changes nothing.
        if (checkedId == R.id.displayBoth) {
            superEnglishAndTwiBibleWidgetConfigureActivity.settingsLayout.setVisibility(View.VISIBLE);
            // The exact strings "Both", "English Only" and "Twi Only" are the stored values.
            superEnglishAndTwiBibleWidgetConfigureActivity.defaultLanguage = "Both";
        } else if (checkedId == R.id.displayEnglishOnly) {
            superEnglishAndTwiBibleWidgetConfigureActivity.settingsLayout.setVisibility(View.VISIBLE);
            superEnglishAndTwiBibleWidgetConfigureActivity.defaultLanguage = "English Only";
        } else if (checkedId == R.id.displayTwiOnly) {
            superEnglishAndTwiBibleWidgetConfigureActivity.settingsLayout.setVisibility(View.GONE);
            superEnglishAndTwiBibleWidgetConfigureActivity.defaultLanguage = "Twi Only";
        }
    }
}
