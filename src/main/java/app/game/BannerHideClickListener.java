/*
 * Click handler that hides the dashboard's noKeyContainer view; GONE also releases the space the
 * view took in the layout.
 */
package app.game;

import android.view.View;

import com.pelvatro.quiz.GameDashboardActivity;

public final class BannerHideClickListener implements View.OnClickListener {

    public final GameDashboardActivity activity;

    public BannerHideClickListener(GameDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.noKeyContainer.setVisibility(View.GONE);
    }

}
