package com.pelvatro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvatro.BibleReader;
import com.pelvatro.DownloadsActivity;
import com.pelvatro.SettingsAreaSupport;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import app.bible.database.AppDatabaseHelper;

/** The Downloads screen's dictionary row downloads every word page by page and says so. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryDownloadServiceTest extends SettingsAreaSupport {

    @Test
    public void dictionaryRowDownloadsAllWordsAndNotifiesTheEnd() {
        DownloadsActivity hub = downloads();
        hub.findViewById(R.id.dictionary).performClick();
        confirm();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DictionaryDownloadService.class.getName(), started.getComponent().getClassName());
        follow(hub, BibleReader.class);

        DictionaryDownloadService service = Robolectric.buildService(DictionaryDownloadService.class, started).create().get();
        service.onHandleIntent(started);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor(() -> notifications.getNotification(1) != null);
        Notification done = notifications.getNotification(1);
        assertEquals("Super Bible Offline dictionary downloaded successfully",
                shadowOf(done).getContentText().toString());

        SQLiteDatabase db = new AppDatabaseHelper(app).getReadableDatabase();
        assertEquals(40, new AppDatabaseHelper(app).countDictionaryWords(db));
        try (Cursor c = db.rawQuery("SELECT `desc` FROM super_bile_dictionary WHERE word=?", new String[]{"Abba"})) {
            c.moveToFirst();
            assertEquals("An Aramaic word for father, used by Jesus in prayer.", c.getString(0));
        }
    }
}
