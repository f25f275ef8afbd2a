package app.game;

/**
 * Shared stateless instance. Completion needs no action.
 */
public final class GameDashboardNoopRunnable implements j.a.o.a {

    public static final GameDashboardNoopRunnable INSTANCE = new GameDashboardNoopRunnable();

    @Override
    public final void run() {
        // Nothing to do on completion.
    }

}
