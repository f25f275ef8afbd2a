/*
 * A single shared RxJava Consumer; accept ignores its argument and reads the static
 * MainActivity.pendingIntent, with no other effect.
 */
package app.listeners;

import android.content.Intent;

import com.pelvatro.MainActivity;

public final class IntentErrorHandler implements io.reactivex.functions.Consumer {
    public static final IntentErrorHandler instance = new IntentErrorHandler();

    @Override
    public final void accept(Object object) {
        Intent pending = MainActivity.pendingIntent;
    }
}
