/*
 * Opens the reader for a quick-verse lookup chosen in the main screen. Both open dialogs are
 * dismissed first. The intent then carries the book's English and Twi titles, the chapter and the
 * raw verses string, with a quick-verse marker.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Spinner;

import com.pelvatro.BibleReader;
import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

public final class QuickVerseNavigator implements Runnable {
    public final MainActivity mainActivity;
    public final Book book;
    public final Spinner chapterSpinner;
    public final String verses;

    public QuickVerseNavigator(MainActivity mainActivity, Book book, Spinner chapterSpinner, String verses) {
        this.mainActivity = mainActivity;
        this.book = book;
        this.chapterSpinner = chapterSpinner;
        this.verses = verses;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.mainActivity;
        Book book = this.book;
        Spinner spinner = this.chapterSpinner;
        String verses = this.verses;
        mainActivity.messageHelper.dismiss();
        mainActivity.searchDialog.dismiss();
        Intent intent = new Intent(mainActivity.context, BibleReader.class);
        // The marker is the string "yes", not a boolean.
        intent.putExtra("isQuickVerse", "yes");
        intent.putExtra("title", book.getBookTitleEnglish());
        intent.putExtra(Constants.bookTitleEnglishKey, book.getBookTitleEnglish());
        intent.putExtra(Constants.bookTitleTwiKey, book.getBookTitleTwi());
        // Spinner positions start at 0 while chapters start at 1, so position 0 becomes chapter 1.
        intent.putExtra(Constants.bookChapterKey, spinner.getSelectedItemPosition() + 1);
        intent.putExtra("verses", verses);
        mainActivity.startActivity(intent);
    }
}
