/*
 * Click handler that hides the no-key container and then starts the dashboard's showRewardedAd
 * flow, so the prompt is gone before the ad path begins; the clicked view is ignored.
 */
package app.game;

import android.view.View;

import com.pelvatro.quiz.GameDashboardActivity;

public final class HideAndReloadClickListener
implements View.OnClickListener {
    public final GameDashboardActivity activity;

    @Override
    public final void onClick(View view) {
        GameDashboardActivity gameDashboardActivity = this.activity;
        gameDashboardActivity.noKeyContainer.setVisibility(View.GONE);
        gameDashboardActivity.showRewardedAd();
    }

    public HideAndReloadClickListener(GameDashboardActivity gameDashboardActivity) {
        this.activity = gameDashboardActivity;
    }
}
