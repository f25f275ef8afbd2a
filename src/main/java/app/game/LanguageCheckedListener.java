/*
 * Records a game-language choice: each listener is bound to one PackageLanguage, and when its
 * button becomes checked, that language's abbreviation is saved under "game_language_settings"
 * through the activity's preferences wrapper.
 */
package app.game;

import android.widget.CompoundButton;

import com.pelvatro.quiz.GameDashboardActivity;
import com.pelvatro.quiz.models.PackageLanguage;

import java.util.Objects;

public final class LanguageCheckedListener
implements CompoundButton.OnCheckedChangeListener {
    public final GameDashboardActivity activity;
    public final PackageLanguage language;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        GameDashboardActivity gameDashboardActivity = this.activity;
        PackageLanguage packageLanguage = this.language;
        Objects.requireNonNull(gameDashboardActivity);
        // Unchecking writes nothing, so the stored value keeps naming the most recently checked
        // language.
        if (isChecked) {
            gameDashboardActivity.preferences.putString("game_language_settings", packageLanguage.getAbbre());
        }
    }

    public LanguageCheckedListener(GameDashboardActivity g, PackageLanguage l) {
        this.activity = g;
        this.language = l;
    }
}
