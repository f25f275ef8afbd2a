/*
 * Reports a tapped notification to the item-selection listener fixed at construction. Unlike the
 * challenge handler, it tolerates a null listener and then ignores the tap.
 */
package app.ui.listeners.select;

import android.view.View;

import com.pelvatro.quiz.components.NotificationView;
import com.pelvatro.quiz.components.views.NotificationItem;
import com.pelvatro.quiz.models.Notification;

public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationView.OnNotificationItemSelected listener;
    public final Notification notification;

    @Override
    public final void onClick(View view) {
        NotificationView.OnNotificationItemSelected listener = this.listener;
        Notification notification = this.notification;

        int itemFlags = NotificationItem.itemFlags;
        // Only a non-null listener receives the notification.
        if (listener != null) {
            listener.OnItemSelect(notification);
        }

    }

    public NotificationClickListener(NotificationView.OnNotificationItemSelected listener, Notification notification) {
        this.listener = listener;
        this.notification = notification;
    }
}
