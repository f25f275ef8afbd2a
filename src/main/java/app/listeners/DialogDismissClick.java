/*
 * A click listener that closes the NotesLists sync dialog, if one is showing, and clears the
 * reference to it.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.NotesLists;

public final class DialogDismissClick implements View.OnClickListener {
    public final NotesLists notesLists;

    @Override
    public final void onClick(View v) {
        NotesLists notesLists = this.notesLists;
        if (notesLists.syncHelper != null) {
            notesLists.syncHelper.dismiss();
            // Clearing the field makes a second click do nothing, and lets a later showSyncDialog
            // create a fresh dialog.
            notesLists.syncHelper = null;
        }

    }

    public DialogDismissClick(NotesLists notesLists) {
        this.notesLists = notesLists;
    }
}
