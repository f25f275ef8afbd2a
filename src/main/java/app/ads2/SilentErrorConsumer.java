/*
 * Swallows a Throwable passed as an RxJava Consumer; the shared stateless INSTANCE can serve any
 * number of subscriptions.
 */
package app.ads2;

import io.reactivex.functions.Consumer;

public final class SilentErrorConsumer implements Consumer {

    public static final SilentErrorConsumer INSTANCE = new SilentErrorConsumer();

    @Override
    public final void accept(final Object value) {
        // Errors are ignored
        Throwable error = (Throwable) value;
    }

}
