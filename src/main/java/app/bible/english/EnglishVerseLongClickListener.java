/*
 * Toggles an English verse in or out of the static BibleReader.selectedVerses list on long press
 * and updates the row's highlight. English and non-English verses share that list and are told
 * apart by the isEnglish flag of ShareModel, which is true here. So the same verse number can be
 * selected once in each language at the same time.
 */
package app.bible.english;

import android.view.View;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.ShareModel;

public final class EnglishVerseLongClickListener implements View.OnLongClickListener {
    public final VerseAdapter callback;
    public final BibleTextModel verse;
    public final int position;
    public final VerseAdapter.VerseViewHolder holder;

    @Override
    public final boolean onLongClick(View view) {
        final VerseAdapter adapter = callback;
        final BibleTextModel quranModel = verse;
        // The field position is copied to posi because the else branch below declares a local
        // position that shadows it and holds the search index.
        final int posi = position;
        final VerseAdapter.VerseViewHolder viewHolder = holder;
        // With nothing selected yet there is nothing to search; the verse is added directly, the
        // same way as the not-found case below.
        if (BibleReader.selectedVerses.size() < 1) {
            final ShareModel shareModel = new ShareModel(true, quranModel.getVerseNumber(), quranModel.getVerseText(), posi, quranModel.getBookmarkCode());
            BibleReader.selectedVerses.add(shareModel);
            adapter.applyHighlight(viewHolder, true, 0);
        } else {
            // Look for this English verse among the selected verses
            int position = -1;
            int i = 0;
            while (true) {
                if (i >= BibleReader.selectedVerses.size()) {
                    break;
                }
                if (BibleReader.selectedVerses.get(i).getVersenum() == quranModel.getVerseNumber() &&
                        BibleReader.selectedVerses.get(i).isEnglish()) {
                    position = i;
                    break;
                }
                i++;
            }
            // Found: the entry is removed and unhighlighted, with the row position passed along.
            // Not found: a new entry is added and highlighted. For example, if only the
            // non-English verse 5 is selected, a long press on English verse 5 adds a second
            // entry.
            if (position > -1) {
                BibleReader.selectedVerses.remove(position);
                adapter.applyHighlight(viewHolder, false, posi);
            } else {
                final ShareModel shareModel = new ShareModel(true, quranModel.getVerseNumber(), quranModel.getVerseText(), posi, quranModel.getBookmarkCode());
                BibleReader.selectedVerses.add(shareModel);
                adapter.applyHighlight(viewHolder, true, 0);
            }
        }

        // Consumes the long press, so no click is delivered after it.
        return true;
    }

    public EnglishVerseLongClickListener(VerseAdapter callback, BibleTextModel verse, int position, VerseAdapter.VerseViewHolder holder) {
        this.callback = callback;
        this.verse = verse;
        this.position = position;
        this.holder = holder;
    }
}
