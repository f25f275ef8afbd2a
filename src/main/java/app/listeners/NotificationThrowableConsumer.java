package app.listeners;

import com.pelvatro.NotificationDetailsActivity;

/**
 * Single shared instance; the received object is cast to Throwable and not used further.
 */
public final class NotificationThrowableConsumer implements io.reactivex.functions.Consumer {
    public static final NotificationThrowableConsumer INSTANCE = new NotificationThrowableConsumer();

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        int defaultFlags = NotificationDetailsActivity.DEFAULT_FLAGS;
    }
}
