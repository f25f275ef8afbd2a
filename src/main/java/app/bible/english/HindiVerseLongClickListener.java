/*
 * Toggles a non-English verse in or out of the static BibleReader.selectedVerses list on long
 * press and updates the row's highlight through BibleTextAdapter. The list is shared with
 * EnglishVerseLongClickListener, and entries are told apart by the ShareModel isEnglish flag,
 * which is false here. So toggling a verse here never removes the English entry with the same
 * verse number.
 */
package app.bible.english;

import android.view.View;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.ShareModel;

public final class HindiVerseLongClickListener implements View.OnLongClickListener {
    public final BibleTextAdapter callback;
    public final BibleTextModel verse;
    public final int position;
    public final BibleTextAdapter.ViewHolder holder;

    @Override
    public final boolean onLongClick(View view) {
        final BibleTextAdapter bibleTextAdapter = callback;
        final BibleTextModel verse = this.verse;
        final int posi = position;
        final BibleTextAdapter.ViewHolder viewHolder = holder;

        // With nothing selected yet, the verse is added without a search, the same way as the
        // not-found case below.
        if (BibleReader.selectedVerses.size() < 1) {
            final ShareModel shareModel = new ShareModel(false, verse.getVerseNumber(), verse.getVerseText(), posi, verse.getBookmarkCode());
            BibleReader.selectedVerses.add(shareModel);
            bibleTextAdapter.applyHighlight(viewHolder, true, 0);
        } else {
            // Look for this non-English verse among the selected verses
            int indx = -1;
            for (int x = 0; x < BibleReader.selectedVerses.size(); ++x) {
                if (BibleReader.selectedVerses.get(x).getVersenum() == verse.getVerseNumber() &&
                        !BibleReader.selectedVerses.get(x).isEnglish()) {
                    indx = x;
                    break;
                }
            }
            // Only the first match is removed. For example, if the list holds English verse 3 and
            // non-English verse 3, a long press here removes just the non-English one.
            if (indx > -1) {
                BibleReader.selectedVerses.remove(indx);
                bibleTextAdapter.applyHighlight(viewHolder, false, posi);
            } else {
                final ShareModel shareModel = new ShareModel(false, verse.getVerseNumber(), verse.getVerseText(), posi, verse.getBookmarkCode());
                BibleReader.selectedVerses.add(shareModel);
                bibleTextAdapter.applyHighlight(viewHolder, true, 0);
            }
        }

        // Consumes the long press, so no click is delivered after it.
        return true;
    }

    public HindiVerseLongClickListener(BibleTextAdapter callback, BibleTextModel verse, int position, BibleTextAdapter.ViewHolder holder) {
        this.callback = callback;
        this.verse = verse;
        this.position = position;
        this.holder = holder;
    }
}
