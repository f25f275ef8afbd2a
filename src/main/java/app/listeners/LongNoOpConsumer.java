package app.listeners;

import com.pelvatro.NotificationDetailsActivity;

/**
 * Single shared instance, since this consumer keeps no state.
 */
public final class LongNoOpConsumer implements io.reactivex.functions.Consumer {
    public static final LongNoOpConsumer INSTANCE = new LongNoOpConsumer();

    @Override
    public final void accept(Object obj) {
        Long value = (Long) obj;
        int defaultFlags = NotificationDetailsActivity.DEFAULT_FLAGS;
    }
}
