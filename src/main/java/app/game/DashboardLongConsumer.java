package app.game;

import com.pelvatro.quiz.GameDashboardActivity;

public final class DashboardLongConsumer
implements j.a.o.b {
    public static final DashboardLongConsumer instance;

    @Override
    public final void a(Object value) {
        int n2 = GameDashboardActivity.defaultStatus;
    }

    static {
        instance = new DashboardLongConsumer();
    }
}
