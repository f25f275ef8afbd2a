/*
 * Click handler that hides the dashboard's rulesContent panel and then hands control to its
 * showNoKeysPrompt method, in that order; the clicked view itself is ignored.
 */
package app.game;

import android.view.View;

import com.pelvatro.quiz.GameDashboardActivity;

public final class HideAndRefreshClickListener
implements View.OnClickListener {
    public final GameDashboardActivity activity;

    @Override
    public final void onClick(View view) {
        GameDashboardActivity gameDashboardActivity = this.activity;
        gameDashboardActivity.rulesContent.setVisibility(View.GONE);
        gameDashboardActivity.showNoKeysPrompt();
    }

    public HideAndRefreshClickListener(GameDashboardActivity gameDashboardActivity) {
        this.activity = gameDashboardActivity;
    }
}
