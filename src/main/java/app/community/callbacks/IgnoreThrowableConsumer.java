package app.community.callbacks;

/**
 * A shared Consumer that casts each value to Throwable and ignores it.
 */
public final class IgnoreThrowableConsumer implements io.reactivex.functions.Consumer {
    public static final IgnoreThrowableConsumer instance = new IgnoreThrowableConsumer();

    @Override
    public final void accept(Object o) {
        Throwable it = (Throwable) o;
    }

}
