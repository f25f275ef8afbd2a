/*
 * Sets up the delete confirmation for one note. "No" dismisses the dialog through the notes
 * screen, and "yes" passes the screen, the dialog view and the note to a delete listener.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelvatro.NotesLists;
import com.pelvatro.dataModels.Note;
import com.pelvatro.superenglishandhindibible.R;

import app.dialog.MessageDialogFragment;

public final class NoteDeleteConfirm implements MessageDialogFragment.ViewReadyCallback {
    public final NotesLists notesLists;
    public final Note note;

    public NoteDeleteConfirm(NotesLists notesLists, Note note) {
        this.notesLists = notesLists;
        this.note = note;
    }

    @Override
    public final void onViewReady(View view, Bundle bundle) {
        NotesLists notesLists = this.notesLists;
        Note note = this.note;
        ((Button) view.findViewById(R.id.no)).setOnClickListener(new DialogDismissClick(notesLists));
        Button button = view.findViewById(R.id.yes);
        // The extra checkbox area is shown only when the session has a user; otherwise it keeps
        // its layout visibility.
        if (notesLists.sessionManager.getUser() != null) {
            view.findViewById(R.id.checkbox_content).setVisibility(View.VISIBLE);
        }
        button.setOnClickListener(new NoteDeleteClickListener(notesLists, view, note));
    }
}
