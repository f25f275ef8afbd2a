/*
 * Hides the dashboard's game settings panel on click; GONE also removes the space the panel took
 * in the layout.
 */
package app.game;

import android.view.View;

import com.pelvatro.quiz.GameDashboardActivity;

public final class GameDashboardHideClickListener implements View.OnClickListener {

    public final GameDashboardActivity activity;

    public GameDashboardHideClickListener(GameDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.gameSettingsContent.setVisibility(View.GONE);
    }

}
