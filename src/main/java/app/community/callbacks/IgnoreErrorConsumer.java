package app.community.callbacks;

/**
 * Drops each value it receives. The cast throws if the value is not a Throwable.
 */
public final class IgnoreErrorConsumer implements j.a.o.b {
    public static final IgnoreErrorConsumer instance = new IgnoreErrorConsumer();

    @Override
    public final void a(Object o) {
        Throwable it = (Throwable) o;
    }

}
