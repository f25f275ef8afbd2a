package app.community.callbacks;

/**
 * A shared Consumer that casts each value to Throwable and discards it.
 */
public final class IgnoreErrorConsumer implements io.reactivex.functions.Consumer {
    public static final IgnoreErrorConsumer instance = new IgnoreErrorConsumer();

    @Override
    public final void accept(Object o) {
        Throwable it = (Throwable) o;
    }

}
