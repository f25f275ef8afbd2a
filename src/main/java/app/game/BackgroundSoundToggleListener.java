/*
 * Saves the background-sound switch: each toggle writes the new checked state under
 * "background_sound" in the shared preferences held statically by PrefsManager.
 */
package app.game;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.pelvatro.quiz.GameDashboardActivity;
import app.bible.core.PrefsManager;

import java.util.Objects;

public final class BackgroundSoundToggleListener
implements CompoundButton.OnCheckedChangeListener {
    public final GameDashboardActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        GameDashboardActivity gameDashboardActivity = this.activity;
        // Throws NullPointerException when the activity's preferences field is null, although the
        // write below goes through the static PrefsManager.prefs instead.
        Objects.requireNonNull(gameDashboardActivity.preferences);
        SharedPreferences.Editor editor = PrefsManager.prefs.edit();
        editor.putBoolean("background_sound", isChecked);
        editor.apply();
    }

    public BackgroundSoundToggleListener(GameDashboardActivity gameDashboardActivity) {
        this.activity = gameDashboardActivity;
    }
}
