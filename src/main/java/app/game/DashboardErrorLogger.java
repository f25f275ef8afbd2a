package app.game;

import com.pelvatro.quiz.GameDashboardActivity;

public final class DashboardErrorLogger
implements j.a.o.b {
    public static final DashboardErrorLogger instance;

    @Override
    public final void a(Object error) {
        int n2 = GameDashboardActivity.defaultStatus;
    }

    static {
        instance = new DashboardErrorLogger();
    }
}
