/*
 * A single shared RxJava Consumer for errors; accept casts its argument to Throwable and reads
 * MainActivity.pendingIntent, with no further effect.
 */
package app.listeners;

import android.content.Intent;

import com.pelvatro.MainActivity;

public final class MainErrorHandler implements io.reactivex.functions.Consumer {
    public static final MainErrorHandler instance = new MainErrorHandler();

    @Override
    public final void accept(Object object) {
        // Any argument that is not a Throwable makes this cast throw ClassCastException.
        Throwable t = (Throwable)object;
        Intent pending = MainActivity.pendingIntent;
    }

}
