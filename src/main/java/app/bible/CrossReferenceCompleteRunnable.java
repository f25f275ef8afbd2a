package app.bible;

import android.app.AlertDialog;
import android.database.SQLException;
import android.view.View;

import com.pelvatro.CrossReferenceDownloadActivity;

import app.listeners.CrossReferenceDialogClick;
import app.listeners.DownloadDismissListener;
import app.network.ApiClient;

/**
 * Runs on the main thread once the last page is imported. A downloaded version is registered in
 * bible_versions and offered as the default English version; cross references only report the end.
 */
public final class CrossReferenceCompleteRunnable implements Runnable {
    public final CrossReferenceDownloadActivity activity;

    public CrossReferenceCompleteRunnable(CrossReferenceDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CrossReferenceDownloadActivity activity = this.activity;
        activity.progressBar.setProgress(100);
        activity.percentageView.setText("100%");
        activity.goBackButton.setVisibility(View.VISIBLE);
        if (activity.version != null) {
            try {
                if (!activity.dbHelper.isOpen()) activity.dbHelper.openDatabase();
                activity.dbHelper.database.execSQL("INSERT OR IGNORE INTO bible_versions(`title`,`table_name`,`is_in_built`,`is_local_lang`,`is_english_prefered`) VALUES(?,?,0,0,0)",
                        new Object[]{activity.version.getTitle(), activity.version.getTablename()});
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (activity.isFinishing()) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Set " + activity.version.getTitle() + " as default English version?")
                    .setPositiveButton("Yes", new CrossReferenceDialogClick(activity))
                    .setNegativeButton("Not now", DownloadDismissListener.instance);
            builder.create().show();
        } else {
            ApiClient.showToast(activity, "Cross references downloaded");
        }
    }
}
