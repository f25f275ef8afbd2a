package app.notifications;

import com.onesignal.OneSignal;

/**
 * Daily verse notification choices, kept as OneSignal tags of this device.
 */
public final class NotificationSettings {

    public static void put(String key, String value) {
        OneSignal.sendTag(key, value);
    }
}
