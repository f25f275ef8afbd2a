package app.listeners;

import com.pelvatro.Chapters;
import com.pelvatro.dataModels.Logs;

import java.util.Objects;

import app.books.data.NumberEntry;
import app.books.data.NumberWordTable;

/**
 * Filters chapter numbers for a query, then posts the list update to the UI thread.
 */
public final class ChapterSearchRunnable implements Runnable {

    public final Chapters chapters;
    public final boolean exactMatch;
    public final String query;

    public ChapterSearchRunnable(Chapters chapters, boolean exactMatch, String query) {
        this.chapters = chapters;
        this.exactMatch = exactMatch;
        this.query = query;
    }

    @Override
    public final void run() {
        Chapters chapters = this.chapters;
        boolean exactMatch = this.exactMatch;
        String query = this.query;
        Objects.requireNonNull(chapters);

        // An entry matches if its word or alternatives contain the query, or the query contains
        // its digits, and the book has that chapter. For example, "12" also matches 1 and 2, and
        // an empty query matches every chapter of the book.
        if (exactMatch) {
            for (int i = 0; i < NumberWordTable.ENTRIES.length; i++) {
                NumberEntry entry = NumberWordTable.ENTRIES[i];
                String normalized = query.toLowerCase().trim();
                if ((entry.word.contains(normalized)
                    || entry.alternatives.contains(normalized)
                    || normalized.contains(String.valueOf(entry.number)))
                    && chapters.allChapterNumbers.contains(entry.number)) {
                    // Results are appended, and this runnable never clears filteredChapterNumbers
                    // first.
                    chapters.filteredChapterNumbers.add(entry.number);
                    Logs.d("newTextvgbh1", chapters.filteredChapterNumbers.toString());
                }
            }
        } else {
            // This is a substring match on the number's text, so "1" matches 1, 10 and 21, and an
            // empty query matches all.
            for (int i = 0; i < chapters.allChapterNumbers.size(); i++) {
                if (chapters.allChapterNumbers.get(i).toString()
                    .toLowerCase()
                    .contains(query.trim().toLowerCase())) {
                    chapters.filteredChapterNumbers.add(chapters.allChapterNumbers.get(i));
                }
            }
        }

        Logs.d("newTextvgbh2", chapters.filteredChapterNumbers.toString());
        // The list update must run on the UI thread.
        chapters.runOnUiThread(new ChapterListUpdater(chapters, query));
    }
}
