package app.listeners;

import android.content.Intent;

import com.pelvatro.MainActivity;

/**
 * A shared listener that holds no state, so one instance serves every dialog.
 */
public final class NoOpCancelClickListener implements android.content.DialogInterface.OnClickListener {

    public static final NoOpCancelClickListener instance = new NoOpCancelClickListener();

    @Override
    public final void onClick(android.content.DialogInterface dialog, int position) {
        // Only reads the static field; the value is not used
        Intent pendingIntent = MainActivity.pendingIntent;
        // cancel() also fires the dialog's cancel listener, which dismiss() would not.
        dialog.cancel();
    }
}
