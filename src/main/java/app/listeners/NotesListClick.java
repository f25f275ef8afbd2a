package app.listeners;

import android.view.View;

import com.pelvatro.NotesLists;

/**
 * Passes the held NotesLists to the static withContext; the clicked view is ignored.
 */
public final class NotesListClick implements View.OnClickListener {
    public final NotesLists notesLists;

    @Override
    public final void onClick(View v) {
        NotesLists dialogHelper = this.notesLists;
        NotesLists.withContext(dialogHelper);
    }

    public NotesListClick(NotesLists notesLists) {
        this.notesLists = notesLists;
    }
}
