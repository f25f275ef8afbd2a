package app.listeners;

import com.pelvatro.NotificationDetailsActivity;

/**
 * Shared completion action that does nothing beyond reading a constant.
 */
public final class NoOpRunnable2 implements io.reactivex.functions.Action {
    public static final NoOpRunnable2 INSTANCE = new NoOpRunnable2();

    @Override
    public final void run() {
        int i = NotificationDetailsActivity.DEFAULT_FLAGS;
    }
}
