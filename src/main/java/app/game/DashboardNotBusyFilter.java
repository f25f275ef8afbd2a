/*
 * Predicate that passes a value only while the activity's adLoadingFlag reads false, so values
 * arriving during an ad load are rejected.
 */
package app.game;

import com.pelvatro.quiz.GameDashboardActivity;
import io.reactivex.functions.Predicate;

public final class DashboardNotBusyFilter
implements Predicate {
    public final GameDashboardActivity activity;

    @Override
    public final boolean test(Object value) {
        return this.activity.adLoadingFlag.get() == false;
    }

    public DashboardNotBusyFilter(GameDashboardActivity gameDashboardActivity) {
        this.activity = gameDashboardActivity;
    }
}
