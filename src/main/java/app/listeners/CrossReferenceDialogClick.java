/*
 * Handles the confirming dialog button on the cross-reference download screen. It announces the
 * version as the default English version, stores the version's table name as the preferred
 * version, and restarts the app at the main screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.CrossReferenceDownloadActivity;
import com.pelvatro.MainActivity;

import app.network.ApiClient;

public final class CrossReferenceDialogClick implements DialogInterface.OnClickListener {
    public final CrossReferenceDownloadActivity activity;

    public CrossReferenceDialogClick(CrossReferenceDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CrossReferenceDownloadActivity crossReferenceDownloadActivity = this.activity;
        ApiClient.showToast(crossReferenceDownloadActivity, crossReferenceDownloadActivity.version.getTitle() + " is set as default English version");
        dialogInterface.cancel();
        // The helper is opened just for this one write and closed immediately after it.
        crossReferenceDownloadActivity.dbHelper.openDatabase();
        crossReferenceDownloadActivity.dbHelper.setPreferredVersion(crossReferenceDownloadActivity.version.getTablename());
        crossReferenceDownloadActivity.dbHelper.close();
        Intent intent = new Intent(crossReferenceDownloadActivity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the existing back stack, so back does not return
        // to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        crossReferenceDownloadActivity.startActivity(intent);
    }
}
