/*
 * Opens the note editor for the tapped note, passing its id, title and text as extras. The intent
 * is built from the application context, but it is started from the adapter's owner.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.pelvatro.NoteEditor;
import com.pelvatro.NotesLists;
import com.pelvatro.dataModels.Note;

public final class NoteItemClick implements View.OnClickListener {
    public final NotesLists.NoteAdapter noteAdapter;
    public final Note note;

    public NoteItemClick(NotesLists.NoteAdapter noteAdapter, Note note) {
        this.noteAdapter = noteAdapter;
        this.note = note;
    }

    @Override
    public final void onClick(View view) {
        NotesLists.NoteAdapter noteAdapter = this.noteAdapter;
        Note note = this.note;
        Intent intent = new Intent(noteAdapter.owner.getApplicationContext(), NoteEditor.class);
        intent.putExtra("NoteIdKey", note.getId());
        intent.putExtra("NoteTitleKey", note.getTitle());
        intent.putExtra("NoteNoteKey", note.getNote());
        noteAdapter.owner.startActivity(intent);
    }
}
