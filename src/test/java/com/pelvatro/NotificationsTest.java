package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.pelvatro.superenglishandhindibible.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed notification is stored, counted as unread, and its tap lists it; a row opens its details. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends SettingsAreaSupport {

    @Test
    public void pushedNotificationIsStoredListedAndOpened() throws Exception {
        JSONObject data = new JSONObject().put("code", "N-7").put("imageUrl", "")
                .put("playstoreurl", "https://store.example/app").put("timestamp", "2026-12-15 08:00")
                .put("buttontext", "Get it");
        OSNotification shown = OneSignal.receiveNotification(RuntimeEnvironment.getApplication(),
                new OSNotification("n7", "New version", "<b>Faster</b> reader", data));

        MainActivity main = startApp();
        assertEquals(View.VISIBLE, main.notificationBadge.getVisibility());
        assertEquals("1", main.notificationBadge.getText().toString());
        OneSignal.openNotification(shown, null);
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), tapped.getComponent().getClassName());
        NotificationsActivity list = Robolectric.buildActivity(NotificationsActivity.class, tapped).setup().get();
        assertEquals(1, list.adapter.getItemCount());
        View row = row(list.recyclerView, 0);
        assertEquals("New version", ((TextView) row.findViewById(R.id.notification_title)).getText().toString());
        int viewed = viewedCount();
        row.findViewById(R.id.notification_root).performClick();

        NotificationDetailsActivity details = follow(list, NotificationDetailsActivity.class);
        assertEquals("Faster reader", ((TextView) details.findViewById(R.id.description)).getText().toString());
        assertEquals(viewed + 1, viewedCount());
        Button action = details.findViewById(R.id.action_button);
        assertEquals("Get it", action.getText().toString());
        action.performClick();
        Intent store = shadowOf(details).getNextStartedActivity();
        assertEquals("https://store.example/app", store.getDataString());
    }

    /** The device's OneSignal tag counting opened notifications. */
    static int viewedCount() {
        JSONObject[] tags = new JSONObject[1];
        OneSignal.getTags(t -> tags[0] = t);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return tags[0].optInt("notification_viewed_count", 0);
    }

    static void push(String id, String title, String code) throws Exception {
        JSONObject data = new JSONObject().put("timestamp", "2026-12-15");
        if (code != null) data.put("code", code);
        OneSignal.receiveNotification(RuntimeEnvironment.getApplication(), new OSNotification(id, title, "Body", data));
    }

    @Test
    public void listShowsOneRowACodeSkipsUncodedPushesAndKeepsTheAdSlotOffTheRows() throws Exception {
        push("a", "First", "N-1");
        push("b", "Second", "N-2");
        push("b2", "Second again", "N-2");
        push("c", "Plain push", null);
        MainActivity main = startApp();
        NotificationsActivity list = drawer(main, R.id.nav_notification, NotificationsActivity.class);
        assertEquals(3, list.adapter.getItemCount());
        assertEquals("First", ((TextView) row(list.recyclerView, 2).findViewById(R.id.notification_title)).getText().toString());
        assertTrue(((TextView) row(list.recyclerView, 0).findViewById(R.id.notification_title)).getText().toString().startsWith("Second"));
        assertNull(row(list.recyclerView, 1).findViewById(R.id.notification_title));
    }

    @Test
    public void scrollingToTheEndAddsTheNextPageWithNoNotificationLostOrRepeated() throws Exception {
        for (int i = 1; i <= 12; i++) push("p" + i, "Note " + i, "N-" + i);
        NotificationsActivity list = drawer(startApp(), R.id.nav_notification, NotificationsActivity.class);
        assertEquals(11, list.adapter.getItemCount());
        row(list.recyclerView, 10);
        list.recyclerView.smoothScrollBy(0, 10); // the user's fling, settling at the end
        list.recyclerView.stopScroll();
        assertEquals(13, list.adapter.getItemCount());
        java.util.Set<String> titles = new java.util.HashSet<>();
        for (int p = 0; p < 13; p++)
            if (p != 1) titles.add(((TextView) row(list.recyclerView, p).findViewById(R.id.notification_title)).getText().toString());
        assertEquals(12, titles.size());
    }
}
