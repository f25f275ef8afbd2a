package app.listeners;

import com.pelvatro.CrossReferenceDownloadActivity;

import org.json.JSONObject;

/**
 * Posted to the main thread for each imported entry: shows how far its reference_id is into the
 * total.
 */
public final class ReferenceProgressUpdate implements Runnable {
    public final CrossReferenceDownloadActivity activity;
    public final JSONObject reference;
    public final int total;

    public ReferenceProgressUpdate(CrossReferenceDownloadActivity activity, JSONObject reference, int total) {
        this.activity = activity;
        this.reference = reference;
        this.total = total;
    }

    @Override
    public final void run() {
        int done = reference.optInt("reference_id", 0);
        int percent = total > 0 ? Math.min(100, done * 100 / total) : 0;
        activity.progressBar.setProgress(percent);
        activity.percentageView.setText(percent + "%");
    }
}
