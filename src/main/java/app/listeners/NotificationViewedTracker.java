package app.listeners;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelvatro.NotificationDetailsActivity;

import com.onesignal.OneSignal;

public final class NotificationViewedTracker implements OneSignal.OSGetTagsHandler {
    public static final NotificationViewedTracker INSTANCE = new NotificationViewedTracker();

    @Override
    public final void tagsAvailable(JSONObject jSONObject) {
        int count;
        int defaultFlags = NotificationDetailsActivity.DEFAULT_FLAGS;
        if (jSONObject == null || !jSONObject.has("notification_viewed_count") || jSONObject.isNull("notification_viewed_count")) {
            count = 0;
        } else {
            try {
                count = jSONObject.getInt("notification_viewed_count");
            } catch (JSONException e) {
                e.printStackTrace();
                count = 0;
            }
        }
        OneSignal.sendTag("notification_viewed_count", "" + (count + 1));
        String str = "date_error";
        try {
            Calendar instance = Calendar.getInstance();
            // The date is today in the device's default zone, e.g. "2020-01-31". If formatting
            // throws, "date_error" is stored instead.
            str = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        OneSignal.sendTag("last_notification_viewed_date", str);
    }
}
