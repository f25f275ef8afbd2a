package app.listeners;

import com.pelvatro.NotificationDetailsActivity;

/**
 * Single shared instance, since this consumer keeps no state.
 */
public final class LongNoOpConsumer implements j.a.o.b {
    public static final LongNoOpConsumer INSTANCE = new LongNoOpConsumer();

    @Override
    public final void a(Object obj) {
        Long value = (Long) obj;
        int defaultFlags = NotificationDetailsActivity.DEFAULT_FLAGS;
    }
}
