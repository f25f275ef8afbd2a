/*
 * Closes whichever dialog was clicked. It holds no state, so one shared instance serves all
 * dialogs.
 */
package post.options;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
