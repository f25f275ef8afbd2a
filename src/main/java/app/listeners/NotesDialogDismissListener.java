/*
 * Shared, stateless dialog button handler for the notes screen that only cancels the dialog,
 * whatever button index it receives.
 */
package app.listeners;

import android.content.DialogInterface;

import com.pelvatro.NotesLists;

public final class NotesDialogDismissListener implements DialogInterface.OnClickListener {
    public static final NotesDialogDismissListener instance = new NotesDialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultFlags = NotesLists.DEFAULT_FLAGS;
        dialogInterface.cancel();
    }
}
