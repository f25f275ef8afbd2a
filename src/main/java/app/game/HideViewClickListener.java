/*
 * Click handler that hides the dashboard's adPreviewView; it ignores which view was clicked and
 * never shows the preview again itself.
 */
package app.game;

import android.view.View;

import com.pelvatro.quiz.GameDashboardActivity;

public final class HideViewClickListener
implements View.OnClickListener {
    public final GameDashboardActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.adPreviewView.setVisibility(View.GONE);
    }

    public HideViewClickListener(GameDashboardActivity gameDashboardActivity) {
        this.activity = gameDashboardActivity;
    }
}
