/*
 * Cancels whichever dialog it is attached to, regardless of the button id, so one stateless shared
 * instance serves every dialog.
 */
package app.registration.phone;

import android.content.DialogInterface;

public class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

    public static final CancelDialogListener instance = new CancelDialogListener();

    public CancelDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
