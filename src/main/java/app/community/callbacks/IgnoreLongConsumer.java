package app.community.callbacks;

/**
 * Drops each value it receives. The cast throws if the value is not a Long.
 */
public final class IgnoreLongConsumer implements j.a.o.b {
    public static final IgnoreLongConsumer instance = new IgnoreLongConsumer();

    @Override
    public final void a(Object o) {
        Long it = (Long) o;
    }

}
