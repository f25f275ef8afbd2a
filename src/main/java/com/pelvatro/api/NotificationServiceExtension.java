/*
 * Handles OneSignal remote notifications as they arrive, before they are shown. It makes a mutable
 * copy of each notification and attaches a ContextBinder extender to it. When the notification's
 * additional data contains a "code" key, its fields are saved as a Notification row in the app
 * database. The event is completed with the copy even when storing fails, so the notification is
 * still passed on.
 */
package com.pelvatro.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelvatro.dataModels.Notification;
import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import app.bible.database.AppDatabaseHelper;
import app.bible.core.ContextBinder;

import java.util.Objects;

import org.json.JSONObject;

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
        OSNotification notification = notificationReceivedEvent.getNotification();
        Objects.requireNonNull(notification);
        OSMutableNotification mutableNotification = notification.mutableCopy();
        // The extender is set before storing, so it is applied even when the database write fails.
        mutableNotification.setExtender(new ContextBinder(context));

        AppDatabaseHelper database = null;
        try {
            database = new AppDatabaseHelper(context);
            JSONObject data = notification.getAdditionalData();

            // Only payloads with a "code" key are stored; other notifications are passed on
            // without being saved.
            if (data.has("code")) {
                JSONObject payload = data;
                Notification notificationMessage = new Notification();
                notificationMessage.setCode(payload.optString("code", ""));
                notificationMessage.setTitle(notification.getTitle());
                notificationMessage.setDescription(notification.getBody());
                notificationMessage.setImageurl(payload.optString("imageUrl", ""));
                notificationMessage.setPlaystoreurl(payload.optString("playstoreurl", ""));
                notificationMessage.setTimestamp(payload.optString("timestamp", ""));
                notificationMessage.setAppstoreurl(payload.optString("appstoreurl", ""));
                // Missing payload keys become empty strings, except the button text, which
                // defaults to "Update Now".
                notificationMessage.setButtontext(payload.optString("buttontext", "Update Now"));
                final SQLiteDatabase db = database.getWritableDatabase();
                database.insertNotification(db, notificationMessage);
                database.close();
            }

        } catch (Exception e) {
            // Any error while reading the payload or writing the row is printed and swallowed, so
            // completion below still runs.
            e.printStackTrace();
        }
        // Passing the mutable copy lets OneSignal continue with the extended notification.
        notificationReceivedEvent.complete(mutableNotification);

    }
}
