/*
 * Opens BibleReader for the chapter tapped in the Chapters screen's list. It passes the book's
 * English and Twi titles, the chapter value and the book's total chapter count as extras.
 */
package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.Chapters;
import com.pelvatro.dataModels.Constants;

import java.util.Objects;

public final class ChapterItemClickListener implements android.view.View.OnClickListener {

    public final Chapters.ChapterAdapter chapterListOwner;
    public final Chapters.ChapterAdapter.ChapterViewHolder holder;

    public ChapterItemClickListener(
        Chapters.ChapterAdapter chapterListOwner,
        Chapters.ChapterAdapter.ChapterViewHolder holder
    ) {
        this.chapterListOwner = chapterListOwner;
        this.holder = holder;
    }

    @Override
    public final void onClick(android.view.View chapterView) {
        Chapters.ChapterAdapter adapter = this.chapterListOwner;
        androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder = this.holder;
        Objects.requireNonNull(adapter);
        android.content.Intent readerIntent = new android.content.Intent(
            adapter.activity.getApplicationContext(),
            BibleReader.class
        );
        readerIntent.putExtra(Constants.bookTitleEnglishKey, adapter.activity.bookTitleEnglish);
        readerIntent.putExtra(Constants.bookTitleTwiKey, adapter.activity.bookTitleTwi);
        // The position is read at click time, not at bind time, so it follows the holder to its
        // current row in adapter.chapters.
        readerIntent.putExtra(
            Constants.bookChapterKey,
            adapter.chapters.get(viewHolder.getAdapterPosition())
        );
        // The count comes from allChapterNumbers, the unfiltered list, so a search filter does not
        // shrink the chapter total sent to the reader.
        readerIntent.putExtra(
            Constants.numberOfChaptersKey,
            adapter.activity.allChapterNumbers.size()
        );
        adapter.activity.startActivity(readerIntent);
    }
}
