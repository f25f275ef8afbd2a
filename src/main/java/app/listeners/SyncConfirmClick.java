/*
 * Confirms a sync request. It closes the dialog, and for a signed-in user it starts
 * SyncAllUpService and tells the user a notification will follow when the sync ends.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;

import com.pelvatro.MainActivity;
import com.pelvatro.services.SyncAllUpService;
import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;

public final class SyncConfirmClick implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        MainActivity mainActivity = this.activity;
        // The dialog is cancelled first, so it closes even when no user is stored.
        dialog.cancel();
        if (mainActivity.prefs.getUser() != null) {
            // The intent is also kept in MainActivity.pendingIntent, a static field other code can
            // read.
            MainActivity.pendingIntent = new Intent(mainActivity, SyncAllUpService.class);
            Intent intent = MainActivity.pendingIntent;
            mainActivity.startService(intent);

            Resources resources = mainActivity.resources;
            String string = resources.getString(R.string.we_show_notification_when_done_with_sync);
            ApiClient.showToast(mainActivity, string);
        }
    }

    public SyncConfirmClick(MainActivity activity) {
        this.activity = activity;
    }
}
