package app.ads2;

import j.a.o.b;

/**
 * Shared consumer that discards errors; a non-Throwable value fails the cast.
 */
public final class SilentErrorConsumer implements b {

    public static final SilentErrorConsumer INSTANCE = new SilentErrorConsumer();

    @Override
    public final void a(final Object value) {
        // Errors are ignored
        Throwable error = (Throwable) value;
    }

}
