/*
 * Downloads the offline dictionary as a background service. onHandleIntent opens a writable
 * database, deletes every stored word, posts a start notification and calls downloadDictionary,
 * which sends a payload to the API with this class as the observer. On a non-empty page, onSuccess
 * hands the words to DictionaryInserter, which runs on an io thread and is tracked in disposables.
 * On an empty page, it swaps the start notification for a completion one, closes the database and
 * stops. dbHelper, database and notificationBuilder are all set in onHandleIntent and must exist
 * before any other method runs.
 */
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

import app.network.ApiClient;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class DictionaryDownloadService extends IntentService implements SingleObserver<DictionaryResponse<List<Dictionary>>> {

    public AppDatabaseHelper dbHelper;
    /**
     * The builder and the channel created on API 26+ share this id, and from that version a
     * notification is only shown on a channel that has been created.
     */
    public String channelId = "super_bible";
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Matches the id of the start notification, which is posted with progress 0, so cancelling
     * this id removes it.
     */
    public static final int NOTIFICATION_ID = 0;
    public SQLiteDatabase database;
    /**
     * Holds the insertion subscription from onSuccess; it is replaced if already disposed, because
     * a disposed composite immediately disposes anything added to it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public DictionaryDownloadService() {
        super("Dictionary Download Service");
    }

    public final void downloadDictionary() {
        int offline_dict_totalwords = dbHelper.countDictionaryWords(database);
        // Uses an empty uid when no user is stored instead of dereferencing null.
        BasePayload<DictionaryDownloadPayload> payload = new BasePayload<>("dictionary@downloadDictionary", new DictionaryDownloadPayload(offline_dict_totalwords, PrefsManager.getInstance().getUser() != null ? PrefsManager.getInstance().getUser().getUid() : ""));
        // The call runs on an io thread, and its result is delivered on the main thread to this
        // service's onSuccess or onError.
        ApiClient.getService(this).downloadDictionary(payload).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe( this);
    }

    public void showProgressNotification(String content, int progress) {
        String descriptionText = "Downloading Dictionary";
        String notifyTitle = "Dictionary";
        // Keeps the English defaults when resources are unavailable; otherwise localized strings
        // replace them.
        if (getResources() != null) {
            descriptionText = getResources().getString(R.string.downloading_dictionary);
            notifyTitle = getResources().getString(R.string.dictionary);
        }
        // Create the NotificationChannel, only on API 26+
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getResources().getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(descriptionText);
            // Register the channel with the system
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        notificationBuilder.setSmallIcon(R.drawable.ic_stat_onesignal_default);
        notificationBuilder.setContentText(content);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setOngoing(true);

        notificationBuilder.setPriority(0);
        // For 0, a determinate bar out of 100 sits at 0 and the title reads "Dictionary 0%"; any
        // other value gives a plain title and leaves the bar as this reused builder last had it.
        if (progress == 0) {
            notificationBuilder.setProgress(100,0,false);
            notificationBuilder.setContentTitle(notifyTitle + " " + progress + "%");
        } else {
            notificationBuilder.setContentTitle(notifyTitle);
        }
        NotificationManagerCompat dm = NotificationManagerCompat.from(this);
        // For example, the start call posts under id 0 and the completion call under id 1, so both
        // can be on screen unless id 0 is cancelled first.
        Notification No = notificationBuilder.build();
        // The progress value doubles as the notification id
        dm.notify(progress, No);
    }

    @Override
    public void onHandleIntent(Intent p) {
        // Runs on the IntentService worker thread; the helper and database created here are the
        // ones every later callback uses.
        dbHelper = new AppDatabaseHelper(this);
        database = dbHelper.getWritableDatabase();

        // Remove all currently saved dictionary words
        try {
            // A failure to clear the table is only logged, and the download still proceeds.
            database.execSQL("DELETE FROM super_bile_dictionary");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        notificationBuilder = new NotificationCompat.Builder(this, channelId);
        if (dbHelper != null && database != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // getSystemService(Class) needs API 23; below that the field stays null, which
                // showProgressNotification tolerates.
                notificationManager = getSystemService(NotificationManager.class);
            }
            this.showProgressNotification("Download started...", 0);
            downloadDictionary();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onSuccess(DictionaryResponse<List<Dictionary>> response) {
        if (response.getData() != null && response.getData().size() > 0) {
            List<Dictionary> mdata = response.getData();
            int total = response.getTotal();
            if (disposables.isDisposed()) {
                disposables = new CompositeDisposable();
            }
            DictionaryInserter inserter = new DictionaryInserter(this,mdata, total);

            // Inserter emissions go to DownloadProgressConsumer on the main thread, errors go to
            // the shared ErrorConsumer, and completion runs DownloadTask.
            Disposable d = Observable.create(inserter)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new DownloadProgressConsumer(this), ErrorConsumer.instance, new DownloadTask(this));
            disposables.add(d);
        } else {
            // Removes the start notification (id 0) before posting the completion message under id
            // 1, so only the completion one remains.
            NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
            this.showProgressNotification("Super Bible Offline dictionary downloaded successfully", 1);
            database.close();
            stopSelf();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any request failure ends the download with no retry: the start notification is removed,
        // the database closed and the service stopped.
        e.printStackTrace();
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
        database.close();
        stopSelf();
    }
}
