package app.bible.core;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Stores the Context it is given; the notification is extended unchanged.
 */
public final class ContextBinder implements NotificationCompat.Extender {
    public final Context context;

    public ContextBinder(Context context) {
        this.context = context;
    }

    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
        return builder;
    }
}
