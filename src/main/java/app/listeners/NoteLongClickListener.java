/*
 * Long-press handler on a note row that opens a delete confirmation dialog for that note. The
 * dialog is kept in the activity's syncHelper so the confirm handler can dismiss it later.
 */
package app.listeners;

import android.view.View;

import app.dialog.MessageDialogFragment;

import com.pelvatro.NotesLists;
import com.pelvatro.dataModels.Note;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Objects;

public final class NoteLongClickListener implements View.OnLongClickListener {
    public final NotesLists.NoteAdapter noteHolder;
    public final Note note;

    @Override
    public final boolean onLongClick(View view) {
        NotesLists.NoteAdapter noteAdapter = noteHolder;
        Note note = this.note;
        NotesLists notesLists = noteAdapter.owner;
        int defaultFlags = NotesLists.DEFAULT_FLAGS;
        Objects.requireNonNull(notesLists);
        // NoteDeleteConfirm gets both the activity and this note, so the dialog's buttons act on
        // the note that was long-pressed.
        notesLists.syncHelper = MessageDialogFragment.create(R.layout.confirmation_dialog, new NoteDeleteConfirm(notesLists, note), R.style.DeleteDialogAnimation);
        // A non-cancelable dialog ignores back presses and outside taps, so only its own buttons
        // can close it.
        notesLists.syncHelper.setCancelable(false);
        notesLists.syncHelper.show(notesLists.getSupportFragmentManager(), "dialog");
        // Returning true consumes the long click, so the editor does not open as well.
        return true;
    }

    public NoteLongClickListener(NotesLists.NoteAdapter noteAdapter, Note note) {
        this.noteHolder = noteAdapter;
        this.note = note;
    }
}
