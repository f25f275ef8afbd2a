package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.bible.database.AppDatabaseHelper;

/** R12 cross references and a comment on one, R14 a selected word's meaning from the local table or the server. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceAndDictionaryTest extends ReaderSupport {

    static TextView verse(BibleReader reader, int position) {
        return row(reader.englishRecycler, position).findViewById(R.id.englishText);
    }

    static String firstText(RecyclerView list) {
        View row = row(list, 0);
        TextView english = row.findViewById(R.id.englishText);
        return (english != null ? english : (TextView) row.findViewById(R.id.TwiText)).getText().toString();
    }

    @Test
    public void theReferenceLinkShowsTheReferencedVersesAndSendsAComment() {
        MainActivity main = startApp();
        main.prefs.putString("user_data_key", BookmarksTest.USER);
        BibleReader john = openChapter(main, "john", 3);
        TextView text = verse(john, 15);
        Spanned spanned = (Spanned) text.getText();
        assertTrue(spanned.toString().endsWith("\u21b7 Reference"));
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        shadowOf(Looper.getMainLooper()).idle();

        View dialog = john.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        assertEquals("John 3:16 ~ Refs", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        ViewGroup chips = dialog.findViewById(R.id.refs);
        assertEquals(2, chips.getChildCount());
        RecyclerView english = dialog.findViewById(R.id.foreign_recyclerview);
        RecyclerView hindi = dialog.findViewById(R.id.local_recyclerview);
        assertTrue(firstText(english), firstText(english).contains("He that spared not his own Son"));
        assertTrue(firstText(hindi), firstText(hindi).contains("रोमियो 8:32"));
        chips.getChildAt(1).findViewById(R.id.reference_quotation).performClick();
        assertTrue(firstText(english), firstText(english).contains("God sent his only begotten Son"));

        EditText comment = dialog.findViewById(R.id.ref_comment);
        comment.setText("Helpful link");
        // a comment the server turns down stays in the field to be sent again
        System.setProperty("stubserver.fail_action", "biblecrossreferences@saveFeedback");
        try {
            dialog.findViewById(R.id.send_button).performClick();
            waitFor(() -> john.getString(R.string.error_has_occurred).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("stubserver.fail_action");
        }
        assertEquals("Helpful link", comment.getText().toString());
        int sent = server.received("biblecrossreferences@saveFeedback").size();
        dialog.findViewById(R.id.send_button).performClick();
        waitFor(() -> server.received("biblecrossreferences@saveFeedback").size() > sent);
        com.google.gson.JsonObject data = server.received("biblecrossreferences@saveFeedback").get(sent);
        assertEquals("Helpful link", data.get("comment").getAsString());
        assertEquals("1 John", data.get("reference_book").getAsString());
        waitFor(() -> john.getString(R.string.feedback_sent_successfully).equals(ShadowToast.getTextOfLatestToast()));
    }

    static void select(TextView text, String word) {
        int at = text.getText().toString().indexOf(word);
        text.requestFocus();
        Selection.setSelection((Spannable) text.getText(), at, at + word.length());
        text.getCustomSelectionActionModeCallback().onCreateActionMode(new NoActionMode(), null);
    }

    @Test
    public void aSelectedWordGetsItsMeaningFromTheLocalTableElseFromTheServer() {
        BibleReader john = openChapter(startApp(), "john", 3);
        ContentValues row = new ContentValues();
        row.put("word", "Jesus");
        row.put("desc", "The Son of God.");
        new AppDatabaseHelper(john).getWritableDatabase().insert("super_bile_dictionary", null, row);

        View local = row(john.englishRecycler, 2);
        select(local.findViewById(R.id.englishText), "Jesus");
        TextView meaning = local.findViewById(R.id.word_meaning);
        waitFor(() -> "The Son of God.".equals(meaning.getText().toString()));
        assertEquals(View.VISIBLE, local.findViewById(R.id.dictionary_content).getVisibility());

        select(local.findViewById(R.id.englishText), "Verily");
        waitFor(() -> meaning.getText().toString().startsWith("Truly"));
        assertEquals("Verily", ((TextView) local.findViewById(R.id.word)).getText().toString());

        select(local.findViewById(R.id.englishText), "answered");
        waitFor(() -> john.getString(R.string.word_not_found).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, local.findViewById(R.id.dictionary_content).getVisibility());
    }

    /** The system's action mode for a text selection; the callback only finishes it. */
    static class NoActionMode extends ActionMode {
        @Override public void setTitle(CharSequence title) { }
        @Override public void setTitle(int resId) { }
        @Override public void setSubtitle(CharSequence subtitle) { }
        @Override public void setSubtitle(int resId) { }
        @Override public void setCustomView(View view) { }
        @Override public void invalidate() { }
        @Override public void finish() { }
        @Override public Menu getMenu() { return null; }
        @Override public CharSequence getTitle() { return null; }
        @Override public CharSequence getSubtitle() { return null; }
        @Override public View getCustomView() { return null; }
        @Override public MenuInflater getMenuInflater() { return null; }
    }
}
