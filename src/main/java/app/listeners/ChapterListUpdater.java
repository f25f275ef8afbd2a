/*
 * Refreshes the chapter list after filtering by a typed chapter name, and shows a no-match message
 * when the filtered list is empty.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.Chapters;
import com.pelvatro.dataModels.Logs;
import app.util.EditTextUtils;

public final class ChapterListUpdater implements Runnable {
    public final Chapters chapters;

    public final String chapterName;

    @Override
    public final void run() {
        Chapters chapters = this.chapters;
        String chapterName = this.chapterName;
        if (chapters.filteredChapterNumbers.size() < 1) {
            chapters.noMatchText.setVisibility(View.VISIBLE);
            // With chapterName 55, the message reads "No chapter (55) found in" followed by the
            // English and other book titles joined by a bar.
            chapters.noMatchText.setText(EditTextUtils.startBuilder("No chapter (", chapterName, ") found in ").append(chapters.bookTitleEnglish).append(" | ").append(chapters.bookTitleTwi).toString());
        } else {
            chapters.noMatchText.setVisibility(View.GONE);
        }

        Logs.d("newTextvgbh3", chapters.filteredChapterNumbers.toString());
        // This runs in both branches, so the adapter always reflects the current filtered list.
        chapters.chapterAdapter.notifyDataSetChanged();
    }

    public ChapterListUpdater(Chapters chapters, String chapterName) {
        this.chapters = chapters;
        this.chapterName = chapterName;
    }
}
