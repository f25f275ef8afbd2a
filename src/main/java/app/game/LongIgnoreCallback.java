package app.game;

/**
 * Shared stateless instance. Tick values are not used.
 */
public final class LongIgnoreCallback implements j.a.o.b {

    public static final LongIgnoreCallback INSTANCE = new LongIgnoreCallback();

    @Override
    public final void a(Object o) {
        // Ticks are ignored.
    }

}
