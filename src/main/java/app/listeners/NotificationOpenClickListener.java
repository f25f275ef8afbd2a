/*
 * Opens NotificationDetailsActivity for one notification row of NotificationsActivity's adapter.
 * It passes the notification as the notification_key extra and starts the new screen from the
 * adapter's activity.
 */
package app.listeners;

import com.pelvatro.NotificationDetailsActivity;
import com.pelvatro.NotificationsActivity;
import com.pelvatro.dataModels.Notification;

import java.util.Objects;

public final class NotificationOpenClickListener implements android.view.View.OnClickListener {

    public final NotificationsActivity.NotificationsAdapter adapter;
    public final Notification notification;

    public NotificationOpenClickListener(NotificationsActivity.NotificationsAdapter adapter, Notification notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public final void onClick(android.view.View item) {
        final NotificationsActivity.NotificationsAdapter adapter = this.adapter;
        final Notification notification = this.notification;
        Objects.requireNonNull(adapter);
        final android.content.Intent detailsIntent = new android.content.Intent(adapter.activity, NotificationDetailsActivity.class);
        // The notification travels inside the Intent as an extra, so its type must be Parcelable
        // or Serializable for this putExtra call to compile.
        detailsIntent.putExtra("notification_key", notification);
        adapter.activity.startActivity(detailsIntent);
    }
}
