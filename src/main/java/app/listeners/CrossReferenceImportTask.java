/*
 * Imports a downloaded JSON array into the local database, then asks the activity to start its
 * next download. Each element is stored as a verse of the activity's version when one is set, or
 * as a cross reference when it is not. A progress update for each element is posted to the main
 * thread. The last element's reference_id becomes the activity's progress count before
 * startDownload is called.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import com.pelvatro.CrossReferenceDownloadActivity;
import com.pelvatro.dataModels.BibleVersion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrossReferenceImportTask implements Runnable {
    public final CrossReferenceDownloadActivity activity;
    public final JSONArray references;
    public final int totalCount;

    public CrossReferenceImportTask(CrossReferenceDownloadActivity activity, JSONArray references, int totalCount) {
        this.activity = activity;
        this.references = references;
        this.totalCount = totalCount;
    }

    @Override
    public final void run() {
        CrossReferenceDownloadActivity crossReferenceDownloadActivity = this.activity;
        JSONArray references = this.references;
        int totalCount = this.totalCount;
        try {
            for (int index = 0; index < references.length(); index++) {
                // Catching JSONException per element lets one bad element be skipped while the
                // rest still import.
                try {
                    JSONObject reference = references.getJSONObject(index);
                    BibleVersion bibleVersion = crossReferenceDownloadActivity.version;
                    if (bibleVersion != null) {
                        crossReferenceDownloadActivity.dbHelper.insertVerse(bibleVersion.getTablename(), reference);
                    } else {
                        crossReferenceDownloadActivity.dbHelper.insertCrossReference(reference);
                    }
                    new Handler(Looper.getMainLooper()).post(new ReferenceProgressUpdate(crossReferenceDownloadActivity, reference, totalCount));
                    // Only the last element sets progressCount. If it lacks reference_id, the
                    // JSONException is caught and the earlier count stays.
                    if (index >= references.length() - 1) {
                        crossReferenceDownloadActivity.progressCount = reference.getInt("reference_id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs after the loop, even when some elements failed.
            crossReferenceDownloadActivity.startDownload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
