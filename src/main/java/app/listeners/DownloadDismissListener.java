/*
 * Shared, stateless dialog button handler that only cancels the dialog it is attached to, so the
 * single instance can serve any number of dialogs.
 */
package app.listeners;

import android.content.DialogInterface;

import com.pelvatro.DownloadBibleVersionActivity;

public final class DownloadDismissListener implements DialogInterface.OnClickListener {
    public static final DownloadDismissListener instance = new DownloadDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultIndex = DownloadBibleVersionActivity.DEFAULT_INDEX;
        dialogInterface.cancel();
    }
}
