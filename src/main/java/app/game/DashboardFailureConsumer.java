package app.game;

import com.pelvatro.quiz.GameDashboardActivity;

public final class DashboardFailureConsumer
implements j.a.o.b {
    public static final DashboardFailureConsumer instance;

    @Override
    public final void a(Object error) {
        int n2 = GameDashboardActivity.defaultStatus;
    }

    static {
        instance = new DashboardFailureConsumer();
    }
}
