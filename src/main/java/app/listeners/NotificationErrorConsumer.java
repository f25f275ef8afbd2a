/*
 * Shared singleton consumer that takes a Throwable and neither reports nor rethrows it, so an
 * error passed here shows nothing.
 */
package app.listeners;

import com.pelvatro.NotificationDetailsActivity;

public final class NotificationErrorConsumer implements io.reactivex.functions.Consumer {
    public static final NotificationErrorConsumer INSTANCE = new NotificationErrorConsumer();

    @Override
    public final void accept(Object it) {
        Throwable th = (Throwable) it;
        int i = NotificationDetailsActivity.DEFAULT_FLAGS;

    }
}
