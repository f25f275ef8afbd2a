/*
 * Stateless failure consumer shared through one static instance; accept ignores the error, reading
 * GameDashboardActivity.defaultStatus into a local and doing nothing else.
 */
package app.game;

import com.pelvatro.quiz.GameDashboardActivity;
import io.reactivex.functions.Consumer;

public final class DashboardFailureConsumer
implements Consumer {
    public static final DashboardFailureConsumer instance;

    @Override
    public final void accept(Object error) {
        int n2 = GameDashboardActivity.defaultStatus;
    }

    static {
        instance = new DashboardFailureConsumer();
    }
}
