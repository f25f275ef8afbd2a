package app.community.callbacks;

/**
 * A shared Consumer that casts each value to Long and discards it.
 */
public final class IgnoreLongConsumer implements io.reactivex.functions.Consumer {
    public static final IgnoreLongConsumer instance = new IgnoreLongConsumer();

    @Override
    public final void accept(Object o) {
        Long it = (Long) o;
    }

}
