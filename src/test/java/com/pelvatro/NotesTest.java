package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.onegravity.rteditor.api.format.RTFormat;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** R11 notes: add, list, sync, open read-only then edit, delete on device and server, draft, note from the reader. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest extends ReaderSupport {

    static void save(NoteEditor editor, String title, String text) {
        editor.titleEditText.setText(title);
        editor.noteEditText.setText(text);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
    }

    @Test
    public void aNoteIsSavedListedSyncedEditedAndDeleted() {
        int synced = server.received("documentsync@syncNotes").size(), deleted = server.received("documentsync@deleteRecord").size();
        MainActivity main = startApp();
        main.prefs.putString("user_data_key", BookmarksTest.USER);
        main.onNavigationItemSelected(new RoboMenuItem(R.id.notes));
        ActivityController<NotesLists> listController = Robolectric.buildActivity(NotesLists.class, nextStarted(main)).setup();
        NotesLists list = listController.get();
        assertEquals(View.VISIBLE, list.emptyMessage.getVisibility());

        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        NoteEditor editor = follow(list, NoteEditor.class);
        assertTrue(shownHeight(editor.noteEditText) > 0);
        save(editor, "", "Pray daily");
        assertEquals(0, list.dbHelper.getNotes(list.dbHelper.getReadableDatabase()).size());
        save(editor, "Prayer", "Pray daily");
        listController.pause().resume();
        assertEquals(1, list.noteAdapter.getItemCount());
        View entry = row(list.notesRecycler, 0);
        assertEquals("Prayer", ((TextView) entry.findViewById(R.id.title)).getText().toString());
        waitFor(() -> server.received("documentsync@syncNotes").size() > synced);
        waitFor(() -> list.dbHelper.getNotes(list.dbHelper.getReadableDatabase()).get(0).getSyncStatus() > 0);

        entry.findViewById(R.id.root).performClick();
        NoteEditor open = follow(list, NoteEditor.class);
        assertEquals("Prayer", open.titleEditText.getText().toString());
        assertTrue(open.noteEditText.getText(RTFormat.HTML).contains("Pray daily"));
        assertFalse(open.titleEditText.isFocusableInTouchMode());
        open.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        assertTrue(open.titleEditText.isFocusableInTouchMode());
        save(open, "Prayer at dawn", "Pray daily");
        listController.pause().resume();
        assertEquals("Prayer at dawn", list.notes.get(0).getTitle());

        row(list.notesRecycler, 0).findViewById(R.id.root).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(list));
        View confirm = list.syncHelper.getView();
        ((RadioButton) confirm.findViewById(R.id.delete_from_server)).setChecked(true);
        confirm.findViewById(R.id.yes).performClick();
        assertEquals(0, list.noteAdapter.getItemCount());
        waitFor(() -> server.received("documentsync@deleteRecord").size() > deleted);
    }

    @Test
    public void aNoteStartsFromSelectedVersesAnUnsavedDraftIsKeptAndSyncAsksToRegister() {
        MainActivity main = startApp();
        NotesLists list = Robolectric.buildActivity(NotesLists.class).setup().get();
        list.findViewById(R.id.sync_button).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nextStarted(list).getComponent().getClassName().endsWith(".CountryPicker"));

        BibleReader john = openChapter(main, "john", 3);
        row(john.englishRecycler, 15).findViewById(R.id.englishText).performLongClick();
        row(john.englishRecycler, 16).findViewById(R.id.englishText).performLongClick();
        john.addNoteFab.performClick();
        Intent fromReader = nextStarted(john);
        assertEquals("John 3:16-17", fromReader.getStringExtra("add_from_reader_key"));
        NoteEditor editor = Robolectric.buildActivity(NoteEditor.class, fromReader).setup().get();
        assertTrue(editor.noteEditText.getText(RTFormat.HTML).contains("John 3:16-17"));

        ActivityController<NoteEditor> first = Robolectric.buildActivity(NoteEditor.class).setup();
        first.get().titleEditText.setText("Half a thought");
        first.pause().stop().destroy();
        NoteEditor second = Robolectric.buildActivity(NoteEditor.class).setup().get();
        assertEquals("Half a thought", second.titleEditText.getText().toString());
    }
}
