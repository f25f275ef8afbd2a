package app.listeners;

import android.content.Intent;

import com.pelvatro.MainActivity;

/**
 * Single shared instance; the received object is cast to Throwable and not used further.
 */
public final class MainActivityThrowableConsumer implements io.reactivex.functions.Consumer {
    public static final MainActivityThrowableConsumer INSTANCE = new MainActivityThrowableConsumer();

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        Intent pendingIntent = MainActivity.pendingIntent;
    }
}
