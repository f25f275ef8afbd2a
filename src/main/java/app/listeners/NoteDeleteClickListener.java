/*
 * Confirm-button handler for deleting a note. If the dialog's delete_from_server radio button is
 * checked, it first asks the server to delete the note. It then deletes the local my_notes row by
 * id, shows a popup if no row was removed, closes the confirmation dialog and reloads the list.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioButton;

import app.dialog.MessagePopup;

import com.pelvatro.NotesLists;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Note;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Objects;

public final class NoteDeleteClickListener implements View.OnClickListener {
    public final NotesLists notesActivity;
    /**
     * Root view of the confirmation dialog, searched for the radio button. It is not the clicked
     * view that onClick receives.
     */
    public final View view;
    public final Note note;

    @Override
    public final void onClick(View view) {
        NotesLists notesLists = this.notesActivity;
        View view2 = this.view;
        Note note = this.note;
        Objects.requireNonNull(notesLists);
        if (((RadioButton)view2.findViewById(R.id.delete_from_server)).isChecked()) {
            Config.deleteFromServer(notesLists.context, note.get_uid(), note.getUserUID(), "note");
        }
        notesLists.database = notesLists.dbHelper.getReadableDatabase();
        Objects.requireNonNull(notesLists.dbHelper);
        // The where clause is built from the note's id, and delete returns the number of rows
        // removed, so 0 means no row had that id.
        long deletedRows = notesLists.database.delete("my_notes", "_id=" + note.getId(), null);
        if (deletedRows < 1L) {
            // Showing the popup can throw IllegalStateException once the activity's state is
            // saved. Catching it lets the dialog still close and the list still reload.
            try {
                MessagePopup.show(notesLists, notesLists.getSupportFragmentManager(), "Unable to delete note", 0);
            }
            catch (IllegalStateException e) {
                // empty catch block
            }
        }
        notesLists.syncHelper.dismiss();
        // Clearing syncHelper after dismissing it lets the next long press create a fresh dialog.
        notesLists.syncHelper = null;
        notesLists.loadNotes(true);
    }

    public NoteDeleteClickListener(NotesLists notesLists, View view, Note note) {
        this.notesActivity = notesLists;
        this.view = view;
        this.note = note;
    }
}
