package com.pelvatro.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import app.bible.core.PrefsManager;
import app.bible.database.AppDatabaseHelper;
import app.dictionary.download.DictionaryInserter;
import app.dictionary.download.DownloadProgressConsumer;
import app.dictionary.download.DownloadTask;
import app.dictionary.download.ErrorConsumer;

import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.quiz.models.DictionaryDownloadPayload;
import com.pelvatro.quiz.models.responses.Dictionary;
import com.pelvatro.quiz.models.responses.DictionaryResponse;
import com.pelvatro.superenglishandhindibible.R;

import core.network.ApiClient;

import f.j.c.m_2;
import f.j.c.s;

import j.a.k_2;
import j.a.m.a;
import j.a.m.b;

import java.util.List;

/**
 * Replaces all stored dictionary words with a fresh download on the IntentService worker and posts
 * progress notifications.
 */
public class DictionaryDownloadService extends IntentService implements k_2<DictionaryResponse<List<Dictionary>>> {

    public AppDatabaseHelper dbHelper;
    public String channelId = "super_bible";
    public NotificationManager notificationManager;
    public m_2 notificationBuilder;
    /**
     * Matches the id of the first notification, which is posted with progress 0, so cancelling it
     * removes the start notice.
     */
    public static final int NOTIFICATION_ID = 0;
    public SQLiteDatabase database;
    public a disposables = new a();

    public DictionaryDownloadService() {
        super("Dictionary Download Service");
    }

    public final void downloadDictionary() {
        // Taken after onHandleIntent clears the table, so this is 0 unless that delete failed.
        int offline_dict_totalwords = dbHelper.countDictionaryWords(database);
        // Without a signed-in user, the uid is sent as an empty string.
        BasePayload<DictionaryDownloadPayload> payload = new BasePayload<>("dictionary@downloadDictionary", new DictionaryDownloadPayload(offline_dict_totalwords, PrefsManager.getInstance().getUser() != null ? PrefsManager.getInstance().getUser().getUid() : ""));
        ApiClient.getApiService(this).downloadDictionary(payload).d(j.a.r.a.b).a(j.a.l.a.a.a()).b( this);
    }

    public void showProgressNotification(String content, int progress) {
        String descriptionText = "Downloading Dictionary";
        String notifyTitle = "Dictionary";
        // The English fallback strings stand when resources are unavailable.
        if (getResources() != null) {
            descriptionText = getResources().getString(R.string.downloading_dictionary);
            notifyTitle = getResources().getString(R.string.dictionary);
        }
        // Create the NotificationChannel, only on API 26+
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getResources().getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Must use the same channelId as the builder created in onHandleIntent.
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(descriptionText);
            // Register the channel with the system
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        notificationBuilder.D.icon = R.drawable.ic_stat_onesignal_default;
        notificationBuilder.d(content);
        notificationBuilder.g(8, true);
        notificationBuilder.g(16, true);
        notificationBuilder.g(2, true);

        notificationBuilder.j = 0;
        // Only the start call passes 0, giving a title such as "Dictionary 0%". Later calls show
        // the bare title.
        if (progress == 0) {
            notificationBuilder.j(100,0,false);
            notificationBuilder.e(notifyTitle + " " + progress + "%");
        } else {
            notificationBuilder.e(notifyTitle);
        }
        s dm = new s(this);
        Notification No = notificationBuilder.a();
        // The progress value doubles as the notification id
        dm.c(progress, No);
    }

    @Override
    public void onHandleIntent(Intent p) {
        dbHelper = new AppDatabaseHelper(this);
        database = dbHelper.getWritableDatabase();

        // Remove all currently saved dictionary words
        try {
            // Wipes every stored word first. A failed delete is only logged, and the download
            // still runs.
            database.execSQL("DELETE FROM super_bile_dictionary");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        notificationBuilder = new m_2(this, channelId);
        if (dbHelper != null && database != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Stays null below API 23, where this getSystemService overload does not exist.
                notificationManager = getSystemService(NotificationManager.class);
            }
            this.showProgressNotification("Download started...", 0);
            downloadDictionary();
        }
    }

    @Override
    public void onSubscribe(b d) {}

    @Override
    public void onSuccess(DictionaryResponse<List<Dictionary>> response) {
        // A null or empty page marks the end of the download.
        if (response.getData() != null && response.getData().size() > 0) {
            List<Dictionary> mdata = response.getData();
            int total = response.getTotal();
            if (disposables.g) {
                disposables = new a();
            }
            DictionaryInserter inserter = new DictionaryInserter(this,mdata, total);

            b d = new j.a.p.e.b.b<>(inserter)
                    .e(j.a.r.a.b)
                    .a(j.a.l.a.a.a())
                    .b(new DownloadProgressConsumer(this), ErrorConsumer.instance, new DownloadTask(this));
            disposables.c(d);
        } else {
            // Removes the start notice (id 0) and posts the completion notice as id 1, so the
            // completion notice stays.
            notificationManager.cancel(NOTIFICATION_ID);
            this.showProgressNotification("Super Bible Offline dictionary downloaded successfully", 1);
            // The connection is closed only here, after the last page.
            database.close();
            stopSelf();
        }
    }

    @Override
    public void onError(Throwable e) {}
}
