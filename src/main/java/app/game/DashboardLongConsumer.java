/*
 * Stateless value consumer shared through one static instance; accept ignores its value, reading
 * GameDashboardActivity.defaultStatus into a local and doing nothing else.
 */
package app.game;

import com.pelvatro.quiz.GameDashboardActivity;
import io.reactivex.functions.Consumer;

public final class DashboardLongConsumer
implements Consumer {
    public static final DashboardLongConsumer instance;

    @Override
    public final void accept(Object value) {
        int n2 = GameDashboardActivity.defaultStatus;
    }

    static {
        instance = new DashboardLongConsumer();
    }
}
