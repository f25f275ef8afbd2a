/*
 * Downloads cross-reference data into the local database while keeping the screen on. onCreate
 * opens the database and clears the target table before starting the download. The target is the
 * table of a BibleVersion passed as "download_type_key", created first from Config's SQL, or
 * "cross_references" when that extra is absent. Fetch and import tasks both run on a 20-thread
 * pool, and this activity is passed to CrossReferenceFetchTask and implements ResponseCallback. A
 * non-empty data page and its total go to CrossReferenceImportTask, while an empty page posts
 * CrossReferenceCompleteRunnable.
 */
package com.pelvatro;

import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.listeners.CrossReferenceCloseListener;
import app.bible.CrossReferenceCompleteRunnable;
import app.bible.CrossReferenceFetchTask;
import app.listeners.CrossReferenceImportTask;
import app.bible.core.ResponseCallback;
import app.bible.database.BibleDatabase;

import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.ButtonForeign;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;

import com.android.volley.VolleyError;

import app.network.ApiClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrossReferenceDownloadActivity extends BaseView implements ResponseCallback {
    public TextView percentageView, percentageTextView;
    public ProgressBar progressBar;
    /**
     * Counts failed fetches, and reaching 4 ends the screen.
     */
    public int failureCount = 0;
    public BibleVersion version;
    public ExecutorService executor;
    public BibleDatabase dbHelper;
    public ButtonForeign goBackButton;
    public int progressCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cross_reference_download_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        percentageTextView = findViewById(R.id.percentage_tv);
        percentageView = findViewById(R.id.percentage);

        progressBar = findViewById(R.id.progress_bar);
        goBackButton = findViewById(R.id.go_back);


        goBackButton.setOnClickListener(new CrossReferenceCloseListener(this));
        executor = Executors.newFixedThreadPool(20);

        dbHelper = BibleDatabase.getInstance(this);
        dbHelper.openDatabase();
        Bundle ex = getIntent().getExtras();
        if (ex != null && ex.containsKey("download_type_key")) {
            // If the extra exists but is not a BibleVersion, version stays null and nothing is
            // cleared, yet the download still starts.
            if (ex.getParcelable("download_type_key") instanceof BibleVersion) {
                version = ex.getParcelable("download_type_key");
                if (version != null) {
                    dbHelper.executeSchema(null, Config.tableCreationSql(version.getTablename()));
                    try {
                        // A failed delete is only printed, and the download still starts
                        // afterwards.
                        dbHelper.database.delete(version.getTablename(), null, null);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            dbHelper.database.delete("cross_references", null, null);
        }

        startDownload();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onSuccess(JSONObject response) {

        try {
            // When status is false, nothing happens. When a field is missing, the JSONException is
            // only printed. No retry follows in either case.
            boolean status = response.getBoolean("status");
            if (status) {
                JSONArray data = response.getJSONArray("data");
                int total = response.getInt("total");
                if (data.length() > 0) {
                    CrossReferenceImportTask task = new CrossReferenceImportTask(this, data, total);
                    executor.execute(task);
                } else {
                    // Posting to the main looper makes the completion runnable run on the main
                    // thread, whichever thread delivered the response.
                    new Handler(Looper.getMainLooper()).post(new CrossReferenceCompleteRunnable(this));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        failureCount++;
        // Since failureCount starts at 0, failures one to three each start a new fetch, and the
        // fourth shows a toast and finishes the activity.
        if (failureCount == 4)// after fourth attempt, automatically terminate download
        {
            ApiClient.showToast(this, "Make sure you have internet");
            finish();
            return;
        }
        startDownload();
    }

    /**
     * Each call queues a new fetch task on the pool and passes it this activity.
     */
    public final void startDownload() {

        CrossReferenceFetchTask task = new CrossReferenceFetchTask(this);
        executor.execute(task);
    }
}
