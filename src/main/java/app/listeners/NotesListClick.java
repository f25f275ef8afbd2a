package app.listeners;

import android.view.View;

import com.pelvatro.NotesLists;

/**
 * Passes the held NotesLists to the static showSyncDialog; the clicked view is ignored.
 */
public final class NotesListClick implements View.OnClickListener {
    public final NotesLists notesLists;

    @Override
    public final void onClick(View v) {
        NotesLists dialogHelper = this.notesLists;
        NotesLists.showSyncDialog(dialogHelper);
    }

    public NotesListClick(NotesLists notesLists) {
        this.notesLists = notesLists;
    }
}
