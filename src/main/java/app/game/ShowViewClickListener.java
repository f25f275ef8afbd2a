/*
 * Click handler that makes the dashboard's gameSettingsContent panel visible; it ignores the
 * clicked view and has no matching hide here.
 */
package app.game;

import android.view.View;

import com.pelvatro.quiz.GameDashboardActivity;

public final class ShowViewClickListener
implements View.OnClickListener {
    public final GameDashboardActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.gameSettingsContent.setVisibility(View.VISIBLE);
    }

    public ShowViewClickListener(GameDashboardActivity gameDashboardActivity) {
        this.activity = gameDashboardActivity;
    }
}
