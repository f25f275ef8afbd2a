package app.game;

import com.pelvatro.quiz.GameDashboardActivity;

public final class DashboardNotBusyFilter
implements j.a.o.d {
    public final GameDashboardActivity activity;

    @Override
    public final boolean a(Object value) {
        return this.activity.adLoadingFlag.get() == false;
    }

    public DashboardNotBusyFilter(GameDashboardActivity gameDashboardActivity) {
        this.activity = gameDashboardActivity;
    }
}
