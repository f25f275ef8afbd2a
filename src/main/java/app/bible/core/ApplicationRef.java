/*
 * When a OneSignal notification is opened, starts NotificationsActivity from the stored
 * Application context.
 */
package app.bible.core;

import android.app.Application;

import android.content.Intent;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.pelvatro.NotificationsActivity;

/**
 * OneSignal's opened handler: a tapped notification opens the notifications list.
 */
public class ApplicationRef implements OneSignal.OSNotificationOpenedHandler {
    public Application application;

    public ApplicationRef(Application application) {
        this.application = application;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        Intent intent = new Intent(application, NotificationsActivity.class);
        // Required because startActivity is called on an Application rather than an Activity
        // context, which Android rejects without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
