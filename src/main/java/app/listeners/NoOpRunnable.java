package app.listeners;

/**
 * Shared stateless instance whose run does nothing.
 */
public final class NoOpRunnable implements j.a.o.a {
    public static final NoOpRunnable instance = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
