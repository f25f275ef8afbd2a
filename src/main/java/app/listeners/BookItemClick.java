/*
 * Handles a tap on a chapter in the reader's chapter list. It hides the bottom sheet, records the
 * current book's titles and chapter count on the reader, loads the tapped chapter, and sets the
 * screen title in the chosen language. Chapter values come from the adapter's chapters list at the
 * tapped row's position. Any exception in these steps becomes a generic error toast instead of a
 * crash.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.BibleReader;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.bible.core.PrefsManager;
import app.network.ApiClient;

public final class BookItemClick implements View.OnClickListener {
    public final BibleReader.ChapterAdapter holder;
    public final BibleReader.ChapterAdapter.ChapterViewHolder viewHolder;

    public final PrefsManager prefs;

    @Override
    public final void onClick(View it) {
        // The sheet is hidden first, so it closes even when no book is set or loading fails.
        this.holder.reader.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // Titles and the chapter count come from reader.book. Without a current book, only
        // the sheet is hidden.
        if (this.holder.reader.book != null) {
            try {
                this.holder.reader.bookTitleEnglish = this.holder.reader.book.getBookTitleEnglish();
                this.holder.reader.bookTitleTwi = this.holder.reader.book.getBookTitleTwi();
                this.holder.reader.chapterCount = this.holder.reader.book.getNumberOfChapters();
                // The row position indexes into holder.chapters; the same value is stored as the
                // current position and passed to loadChapter.
                this.holder.reader.currentChapterPosition = this.holder.chapters.get(this.viewHolder.getAdapterPosition());
                this.holder.reader.loadChapter(this.holder.chapters.get(this.viewHolder.getAdapterPosition()));
                String navTitle;
                // The local title is used when the saved language_settings string equals the
                // R.string.local resource; any other value picks the English title.
                if (this.prefs.readString("language_settings").equals(this.holder.reader.resources.getString(R.string.local))) {
                    navTitle = this.holder.reader.book.getBookTitleTwi();
                } else {
                    navTitle = this.holder.reader.book.getBookTitleEnglish();
                }
                // A custom action bar title view is preferred; without it the activity title is
                // set.
                if (this.holder.reader.actionBarTitle != null) {
                    this.holder.reader.actionBarTitle.setText(navTitle);
                } else {
                    this.holder.reader.setTitle(navTitle);
                }
            } catch (Exception e) {
                ApiClient.showToast(this.holder.context, this.holder.reader.resources.getString(R.string.error_has_occured));
            }
        }
    }

    public BookItemClick(BibleReader.ChapterAdapter holder, BibleReader.ChapterAdapter.ChapterViewHolder viewHolder, PrefsManager prefs) {
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.prefs = prefs;
    }
}
