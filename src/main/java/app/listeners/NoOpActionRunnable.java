package app.listeners;

import android.content.Intent;

import com.pelvatro.MainActivity;

import io.reactivex.functions.Action;

/**
 * A single shared instance. It holds no state, so one object serves every caller.
 */
public final class NoOpActionRunnable implements Action {

    public static final NoOpActionRunnable instance = new NoOpActionRunnable();

    @Override
    public final void run() {
        // Only reads the static field; the value is not used
        Intent pendingIntent = MainActivity.pendingIntent;
    }
}
