package app.community.callbacks;

/**
 * Drops each value it receives. The cast throws if the value is not a Throwable.
 */
public final class IgnoreThrowableConsumer implements j.a.o.b {
    public static final IgnoreThrowableConsumer instance = new IgnoreThrowableConsumer();

    @Override
    public final void a(Object o) {
        Throwable it = (Throwable) o;
    }

}
