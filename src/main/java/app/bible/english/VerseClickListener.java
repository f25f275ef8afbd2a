/*
 * On tap, resets a verse row to its plain verse text, hides the dictionary panel and asks
 * VerseAdapter to apply its spans again. The holder and verse are the ones captured when the row
 * was bound.
 */
package app.bible.english;

import android.view.View;

import com.pelvatro.dataModels.BibleTextModel;

public final class VerseClickListener implements View.OnClickListener {
    public final VerseAdapter callback;
    public final VerseAdapter.VerseViewHolder holder;
    public final BibleTextModel verse;

    @Override
    public final void onClick(View view) {
        final VerseAdapter adapter = callback;
        final VerseAdapter.VerseViewHolder viewHolder = holder;
        final BibleTextModel verse = this.verse;
        viewHolder.verseText.setText(verse.getVerseText());
        viewHolder.dictionaryContent.setVisibility(View.GONE);
        // Plain text is set before this call, so if applyVerseSpans throws, the exception is
        // printed and the row keeps the unstyled verse text.
        try {
            adapter.applyVerseSpans(verse, viewHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VerseClickListener(VerseAdapter callback, VerseAdapter.VerseViewHolder holder, BibleTextModel verse) {
        this.callback = callback;
        this.holder = holder;
        this.verse = verse;
    }
}
