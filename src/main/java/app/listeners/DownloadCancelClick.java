/*
 * A stateless dialog button listener that only cancels the dialog it belongs to.
 */
package app.listeners;

import android.content.DialogInterface;

import com.pelvatro.DownloadsActivity;

public final class DownloadCancelClick implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so this one shared instance serves every dialog.
     */
    public static final DownloadCancelClick instance = new DownloadCancelClick();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        int noId = DownloadsActivity.NO_ID;
        dialog.cancel();
    }
}
