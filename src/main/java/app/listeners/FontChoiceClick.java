/*
 * Applies the font chosen in the reader's font dialog. The checked radio button picks a font id
 * from "0" to "10", which is loaded into both twiAdapter and englishAdapter and saved under
 * default_font. The dialog is then dismissed and released. The same id string is both the argument
 * to BibleUtils.loadTypeface and the stored preference value, so the two must stay in step.
 */
package app.listeners;

import android.content.res.Resources;
import android.view.View;
import android.widget.RadioGroup;

import com.pelvatro.BibleReader;
import com.pelvatro.superenglishandhindibible.R;

import app.bible.core.BibleUtils;
import app.bible.english.BibleTextAdapter;
import app.bible.english.VerseAdapter;

public final class FontChoiceClick implements View.OnClickListener {
    public final BibleReader reader;
    public final RadioGroup group;

    @Override
    public final void onClick(View it) {
        BibleTextAdapter bibleTextAdapter;
        VerseAdapter verseAdapter;
        // getCheckedRadioButtonId returns -1 when nothing is checked, which falls through to the
        // final else.
        int checkedId = this.group.getCheckedRadioButtonId();
        // Every branch below overwrites defFont, so only the branch taken decides what is saved.
        String defFont = "10";
        // stays empty when a font could not be loaded
        String savedFont = "";
        // Only Resources.NotFoundException is caught; any other exception leaves the method before
        // the preference write and the dismiss.
        try {
            // Button font_N passes the id "N" to BibleUtils.loadTypeface and saves "N". Both adapters
            // get the same typeface and are notified so visible rows redraw.
            if (checkedId == R.id.font_0) {
                // loadTypeface is called once per adapter with the same id; notifyDataSetChanged
                // makes visible rows rebind with the new typeface.
                bibleTextAdapter = this.reader.twiAdapter;
                bibleTextAdapter.typeface = BibleUtils.loadTypeface(this.reader, "0");
                bibleTextAdapter.notifyDataSetChanged();
                verseAdapter = this.reader.englishAdapter;
                verseAdapter.typeface = BibleUtils.loadTypeface(this.reader, "0");
                verseAdapter.notifyDataSetChanged();
                // Worked case: with font_0 checked, both adapters get typeface "0", defFont
                // becomes "0" and default_font is saved as "0".
                defFont = "0";
            } else if (checkedId == R.id.font_1) {
                bibleTextAdapter = this.reader.twiAdapter;
                bibleTextAdapter.typeface = BibleUtils.loadTypeface(this.reader, "1");
                bibleTextAdapter.notifyDataSetChanged();
                verseAdapter = this.reader.englishAdapter;
                verseAdapter.typeface = BibleUtils.loadTypeface(this.reader, "1");
                verseAdapter.notifyDataSetChanged();
                defFont = "1";
            } else if (checkedId == R.id.font_2) {
                bibleTextAdapter = this.reader.twiAdapter;
                bibleTextAdapter.typeface = BibleUtils.loadTypeface(this.reader, "2");
                bibleTextAdapter.notifyDataSetChanged();
                verseAdapter = this.reader.englishAdapter;
                verseAdapter.typeface = BibleUtils.loadTypeface(this.reader, "2");
                verseAdapter.notifyDataSetChanged();
                defFont = "2";
            } else if (checkedId == R.id.font_3) {
                bibleTextAdapter = this.reader.twiAdapter;
                bibleTextAdapter.typeface = BibleUtils.loadTypeface(this.reader, "3");
                bibleTextAdapter.notifyDataSetChanged();
                verseAdapter = this.reader.englishAdapter;
                verseAdapter.typeface = BibleUtils.loadTypeface(this.reader, "3");
                verseAdapter.notifyDataSetChanged();
                defFont = "3";
            } else if (checkedId == R.id.font_4) {
                bibleTextAdapter = this.reader.twiAdapter;
                bibleTextAdapter.typeface = BibleUtils.loadTypeface(this.reader, "4");
                bibleTextAdapter.notifyDataSetChanged();
                verseAdapter = this.reader.englishAdapter;
                verseAdapter.typeface = BibleUtils.loadTypeface(this.reader, "4");
                verseAdapter.notifyDataSetChanged();
                defFont = "4";
            } else if (checkedId == R.id.font_5) {
                bibleTextAdapter = this.reader.twiAdapter;
                bibleTextAdapter.typeface = BibleUtils.loadTypeface(this.reader, "5");
                bibleTextAdapter.notifyDataSetChanged();
                verseAdapter = this.reader.englishAdapter;
                verseAdapter.typeface = BibleUtils.loadTypeface(this.reader, "5");
                verseAdapter.notifyDataSetChanged();
                defFont = "5";
            } else if (checkedId == R.id.font_6) {
                bibleTextAdapter = this.reader.twiAdapter;
                bibleTextAdapter.typeface = BibleUtils.loadTypeface(this.reader, "6");
                bibleTextAdapter.notifyDataSetChanged();
                verseAdapter = this.reader.englishAdapter;
                verseAdapter.typeface = BibleUtils.loadTypeface(this.reader, "6");
                verseAdapter.notifyDataSetChanged();
                defFont = "6";
            } else if (checkedId == R.id.font_7) {
                bibleTextAdapter = this.reader.twiAdapter;
                bibleTextAdapter.typeface = BibleUtils.loadTypeface(this.reader, "7");
                bibleTextAdapter.notifyDataSetChanged();
                verseAdapter = this.reader.englishAdapter;
                verseAdapter.typeface = BibleUtils.loadTypeface(this.reader, "7");
                verseAdapter.notifyDataSetChanged();
                defFont = "7";
            } else if (checkedId == R.id.font_8) {
                bibleTextAdapter = this.reader.twiAdapter;
                bibleTextAdapter.typeface = BibleUtils.loadTypeface(this.reader, "8");
                bibleTextAdapter.notifyDataSetChanged();
                verseAdapter = this.reader.englishAdapter;
                verseAdapter.typeface = BibleUtils.loadTypeface(this.reader, "8");
                verseAdapter.notifyDataSetChanged();
                defFont = "8";
            } else if (checkedId == R.id.font_9) {
                bibleTextAdapter = this.reader.twiAdapter;
                bibleTextAdapter.typeface = BibleUtils.loadTypeface(this.reader, "9");
                bibleTextAdapter.notifyDataSetChanged();
                verseAdapter = this.reader.englishAdapter;
                verseAdapter.typeface = BibleUtils.loadTypeface(this.reader, "9");
                verseAdapter.notifyDataSetChanged();
                defFont = "9";
            } else if (checkedId == R.id.font_10) {
                bibleTextAdapter = this.reader.twiAdapter;
                bibleTextAdapter.typeface = BibleUtils.loadTypeface(this.reader, "10");
                bibleTextAdapter.notifyDataSetChanged();
                verseAdapter = this.reader.englishAdapter;
                verseAdapter.typeface = BibleUtils.loadTypeface(this.reader, "10");
                verseAdapter.notifyDataSetChanged();
                defFont = "10";
            } else {
                defFont = "";
            }
            // Reached only if no exception was thrown. If loading fails partway, twiAdapter may
            // already hold the new typeface while englishAdapter keeps the old one, and savedFont
            // stays empty.
            savedFont = defFont;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Runs after the try, so a caught NotFoundException still writes the empty savedFont and
        // closes the dialog.
        this.reader.preferences.putString("default_font", savedFont);
        this.reader.fontStyleDialog.dismiss();
        // The reader drops its reference to the dismissed dialog.
        this.reader.fontStyleDialog = null;
    }

    /**
     * The group is read at click time, not at construction, so the latest selection is used.
     */
    public FontChoiceClick(BibleReader reader, RadioGroup group) {
        this.reader = reader;
        this.group = group;
    }
}
