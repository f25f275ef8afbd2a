// Stand-in for the OneSignal push SDK (v4 API) class of this name: no registry here serves that SDK.
// Not the vendor's code: written from this app's calls only. It keeps tags and a player id on the
// device; OneSignal.receiveNotification / openNotification let a run or a test deliver a push.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class OneSignal {
    /** The manifest meta-data that names the app's remote-notification-received extension. */
    public static final String EXTENSION_META_DATA = "com.onesignal.NotificationServiceExtension";
    static final String CHANNEL_ID = "fcm_fallback_notification_channel";
    private static final String PREFS = "OneSignal";

    private static Context appContext;
    private static String appId;
    private static OSNotificationOpenedHandler openedHandler;
    private static JSONObject tags = new JSONObject();
    private static String userId;
    private static int shownCount;

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSGetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event);
    }

    public static synchronized void initWithContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = prefs();
        userId = prefs.getString("player_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("player_id", userId).apply();
        }
        try {
            tags = new JSONObject(prefs.getString("tags", "{}"));
        } catch (JSONException e) {
            tags = new JSONObject();
        }
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static synchronized void sendTag(String key, String value) {
        try {
            if (value == null || value.isEmpty()) tags.remove(key);
            else tags.put(key, value);
        } catch (JSONException e) {
            return;
        }
        saveTags();
    }

    public static synchronized void deleteTag(String key) {
        tags.remove(key);
        saveTags();
    }

    /** The handler gets a copy of the tags later, on the main thread. */
    public static void getTags(final OSGetTagsHandler handler) {
        final JSONObject copy;
        synchronized (OneSignal.class) {
            JSONObject c;
            try {
                c = new JSONObject(tags.toString());
            } catch (JSONException e) {
                c = new JSONObject();
            }
            copy = c;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.tagsAvailable(copy);
            }
        });
    }

    /** Null until initWithContext. */
    public static synchronized OSDeviceState getDeviceState() {
        if (appContext == null) return null;
        return new OSDeviceState(userId);
    }

    /**
     * Delivers a push as if it arrived: the app's extension (named by the manifest meta-data) gets the
     * event first; a notification it completes with is shown. Returns what was shown, or null.
     */
    public static OSNotification receiveNotification(Context context, OSNotification notification) {
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
        OSRemoteNotificationReceivedHandler extension = extension(context);
        if (extension != null) extension.remoteNotificationReceived(context, event);
        else event.complete(notification);
        OSNotification shown = event.getCompleted();
        if (shown != null) display(context, shown);
        return shown;
    }

    /** The user taps a notification: the opened handler is told. */
    public static void openNotification(OSNotification notification, String actionId) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(notification, new OSNotificationAction(actionId)));
        }
    }

    private static OSRemoteNotificationReceivedHandler extension(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String name = meta == null ? null : meta.getString(EXTENSION_META_DATA);
            if (name == null) return null;
            return (OSRemoteNotificationReceivedHandler) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private static void display(Context context, OSNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_popup_reminder)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true);
        if (notification instanceof OSMutableNotification && ((OSMutableNotification) notification).getExtender() != null) {
            builder = ((OSMutableNotification) notification).getExtender().extend(builder);
        }
        synchronized (OneSignal.class) {
            shownCount++;
            manager.notify(shownCount, builder.build());
        }
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void saveTags() {
        if (appContext != null) prefs().edit().putString("tags", tags.toString()).apply();
    }
}
