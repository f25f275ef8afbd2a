/*
 * Shared completion action that does nothing, for reactive calls that need an Action but have no
 * follow-up step.
 */
package app.game;

import io.reactivex.functions.Action;

public final class GameDashboardNoopRunnable implements Action {

    public static final GameDashboardNoopRunnable INSTANCE = new GameDashboardNoopRunnable();

    @Override
    public final void run() {
        // Nothing to do on completion.
    }

}
