package app.bible;

import com.pelvatro.BibleReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the bottom sheet's chapter numbers (selectedChapterIds holds 1..n of the picked book)
 * by the typed digits off the UI thread, then shows the matches.
 */
public final class BookSearchTask implements Runnable {
    public final BibleReader reader;
    public final String query;

    public BookSearchTask(BibleReader bibleReader, String query) {
        this.reader = bibleReader;
        this.query = query;
    }

    @Override
    public final void run() {
        final List<Integer> matches = new ArrayList<>();
        for (int chapter : new ArrayList<>(reader.selectedChapterIds)) {
            if (String.valueOf(chapter).contains(query.trim())) matches.add(chapter);
        }
        reader.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reader.selectedChapters.clear();
                reader.selectedChapters.addAll(matches);
                reader.chapterAdapter.notifyDataSetChanged();
            }
        });
    }
}
