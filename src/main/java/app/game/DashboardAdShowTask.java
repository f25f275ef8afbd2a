/*
 * Action run when the dashboard's rewarded ad should appear: it hides the loader view, then shows
 * rewardedAd with the activity as both host Activity and reward listener, so rewardedAd must be
 * non-null by then.
 */
package app.game;

import android.view.View;
import com.pelvatro.quiz.GameDashboardActivity;
import io.reactivex.functions.Action;

public final class DashboardAdShowTask
implements Action {
    public final GameDashboardActivity activity;

    @Override
    public final void run() {
        GameDashboardActivity gameDashboardActivity = this.activity;
        gameDashboardActivity.adLoaderView.setVisibility(View.GONE);
        gameDashboardActivity.rewardedAd.show(gameDashboardActivity, gameDashboardActivity);
    }

    public DashboardAdShowTask(GameDashboardActivity gameDashboardActivity) {
        this.activity = gameDashboardActivity;
    }
}
