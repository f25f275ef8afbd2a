/*
 * Saves the settings switch for background sound to shared preferences and updates the on/off
 * label beside it.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.pelvatro.Settings;
import com.pelvatro.superenglishandhindibible.R;
import app.bible.core.PrefsManager;

public final class BackgroundSoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Settings settings;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Settings settings = this.settings;
        SharedPreferences.Editor editor = PrefsManager.prefs.edit();
        editor.putBoolean("background_sound", isChecked);
        // apply() writes the preference asynchronously, so the label below updates without waiting
        // for the disk write.
        editor.apply();
        // The label follows the new checked state; for example, checking the switch shows the on
        // string.
        if (isChecked) {
            settings.quizSoundStatusText.setText(settings.resources.getString(R.string.on));

        } else {
            settings.quizSoundStatusText.setText(settings.resources.getString(R.string.off));

        }

    }

    public BackgroundSoundToggleListener(Settings settings) {
        this.settings = settings;
    }
}
