/*
 * Shared singleton dialog button handler that cancels the dialog, closing it without starting the
 * service that SyncConfirmClick would start.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.MainActivity;

public final class CancelDialogClick implements DialogInterface.OnClickListener{
    public static final CancelDialogClick INSTANCE = new CancelDialogClick();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = MainActivity.pendingIntent;
        dialogInterface.cancel();
    }

}
