package app.bible.english;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import app.bible.database.AppDatabaseHelper;

import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.superenglishandhindibible.R;

/**
 * Turns a text selection in a verse into a dictionary lookup instead of showing the system
 * selection menu.
 */
public class VerseActionModeCallback implements ActionMode.Callback {

    public final VerseAdapter adapter;
    public final VerseAdapter.VerseViewHolder holder;
    public final BibleTextModel model;

    /**
     * Creates an instance of the action mode callback.
     *
     * @param verseAdapter the adapter managing the verse data
     * @param verseViewHolder the view holder containing UI components
     * @param bibleTextModel the data model representing the current verse
     */
    public VerseActionModeCallback(VerseAdapter verseAdapter, VerseAdapter.VerseViewHolder verseViewHolder, BibleTextModel bibleTextModel) {
        adapter = verseAdapter;
        holder = verseViewHolder;
        model = bibleTextModel;
    }

    /**
     * Handles the creation of the action mode. Clears the dictionary fields, highlights the
     * selected part of the verse and looks up its meaning in the background.
     *
     * @param actionMode The action mode currently being activated
     * @param menu The menu used to create the action items
     * @return Always returns false for this implementation
     */
    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        //Launching dictionary
        holder.word.setText("");
        // Clears the previous result so a stale meaning never shows during the new lookup.
        holder.wordMeaning.setText("");

        // When the view isn't focused, the whole text is used. Selection ends may be reversed or
        // -1, hence the min/max and the clamp at 0.
        int min = 0;
        int max = holder.verseText.getText().length();
        if (holder.verseText.isFocused()) {
            final int selStart = holder.verseText.getSelectionStart();
            final int selEnd = holder.verseText.getSelectionEnd();

            min = Math.max(0, Math.min(selStart, selEnd));
            max = Math.max(0, Math.max(selStart, selEnd));
        }

        final CharSequence selectedText = holder.verseText.getText().subSequence(min, max);

        Logs.d("selected_text", "" + selectedText);

        // Finishing at once dismisses the system menu, and returning false below also cancels the
        // mode.
        try {
            actionMode.finish();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (selectedText == null || selectedText.equals("")) {
            return false;
        }

        String selectedStr = "";
        try {
            SpannableString sp = new SpannableString(model.getVerseText());

            int bgColor = Color.YELLOW;
            if (adapter.isDarkMode()) {
                bgColor = adapter.resources.getColor(R.color.colorPrimary);
            }

            // The offsets come from the displayed text, which may include the " ↷ Reference"
            // suffix. Offsets past the plain verse throw IndexOutOfBoundsException, which is
            // caught below, and then no lookup starts.
            sp.setSpan(
                    new BackgroundColorSpan(bgColor),
                    min,
                    max,
                    0
            );

            // Uses the same word-offset scheme as VerseAdapter.applyVerseSpans, so the red words
            // survive the highlight.
            int j = 0;
            String[] words = model.getVerseText().split(" ");
            for (String word : words) {
                if (word.toLowerCase().contains("jesus")) {
                    sp.setSpan(new ForegroundColorSpan(Color.RED), j, j + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                j += word.length() + 1;
            }

            holder.verseText.setText(sp);

            selectedStr = selectedText.toString();
            AppDatabaseHelper dictionaryDb = new AppDatabaseHelper(adapter.context);
            SQLiteDatabase writableDatabase = dictionaryDb.getWritableDatabase();
            // The database query runs off the main thread, and the task posts its results back.
            new Thread(new WordLookupTask(adapter, dictionaryDb, writableDatabase, selectedStr, holder, model)).start();
        } catch (IndexOutOfBoundsException ignored) {}

        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {

    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }
}
