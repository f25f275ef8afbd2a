package app.game;

/**
 * Shared stateless instance. Any value it receives is dropped.
 */
public final class ThrowableIgnoreCallback implements j.a.o.b {

    public static final ThrowableIgnoreCallback INSTANCE = new ThrowableIgnoreCallback();

    @Override
    public final void a(Object o) {
        // Errors are ignored.
    }

}
