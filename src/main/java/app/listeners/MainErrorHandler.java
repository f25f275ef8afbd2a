package app.listeners;

import android.content.Intent;

import com.pelvatro.MainActivity;

public final class MainErrorHandler implements j.a.o.b {
    public static final MainErrorHandler instance = new MainErrorHandler();

    @Override
    public final void a(Object object) {
        // A non-Throwable argument makes this cast throw ClassCastException.
        Throwable t = (Throwable)object;
        Intent pending = MainActivity.pendingIntent;
    }

}
