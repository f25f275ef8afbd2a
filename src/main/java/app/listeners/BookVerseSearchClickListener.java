/*
 * Handles the search button of the verse search dialog: it reads the keyword, the book chosen in
 * the book spinner and the chapter chosen in the chapter spinner, then looks up matching verses in
 * the niv_english table of the activity's Bible database. MainSearchViewCreatedBinder builds it
 * with the views of that dialog. A hit schedules QuickVerseNavigator half a second later. A miss
 * dismisses the wait message and shows an invalid-verse popup.
 */
package app.listeners;

import android.os.Handler;

import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BookMarkFetchModel;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Objects;

import app.bible.english.BookSpinnerAdapter;
import app.dialog.MessagePopup;

public final class BookVerseSearchClickListener implements android.view.View.OnClickListener {

    public final MainActivity activity;
    public final android.widget.EditText keywordField;
    public final android.widget.Spinner bookSpinner;
    public final android.widget.Spinner chapterSpinner;

    public BookVerseSearchClickListener(
        MainActivity activity,
        android.widget.EditText keywordField,
        android.widget.Spinner bookSpinner,
        android.widget.Spinner chapterSpinner
    ) {
        this.activity = activity;
        this.keywordField = keywordField;
        this.bookSpinner = bookSpinner;
        this.chapterSpinner = chapterSpinner;
    }

    @Override
    public final void onClick(android.view.View searchButton) {
        final MainActivity activity = this.activity;
        final android.widget.EditText keywordField = this.keywordField;
        final android.widget.Spinner bookSpinner = this.bookSpinner;
        final android.widget.Spinner chapterSpinner = this.chapterSpinner;
        Objects.requireNonNull(activity);

        // The keyword is trimmed, so spaces around it never reach the query.
        String keyword = keywordField.getText().toString().trim();
        activity.messageHelper.showMessage("Please wait...");
        BookSpinnerAdapter bookAdapter = activity.booksAdapter;
        int bookPosition = bookSpinner.getSelectedItemPosition();
        // The spinner position indexes straight into the adapter's books array. This lines up
        // because MainSearchViewCreatedBinder gives the book spinner this same booksAdapter.
        Book selectedBook = bookAdapter.books[bookPosition];

        // The database is opened only for this one query and closed right after it, on the thread
        // that delivered the click.
        activity.bibleDatabase.openDatabase();

        // Chapter positions are zero-based, so position 0 asks for chapter 1 and position 4 asks
        // for chapter 5.
        BookMarkFetchModel fetchResult = activity.bibleDatabase.queryVerses(
            "niv_english",
            selectedBook.getBookTitleEnglish(),
            chapterSpinner.getSelectedItemPosition() + 1,
            keyword
        );

        activity.bibleDatabase.close();

        if (fetchResult.isFound()) {
            // The wait message stays up on this path. The no-argument Handler uses the looper of
            // the current thread, here the UI thread that delivered the click, so navigation runs
            // there 500 ms later.
            Handler delayedActionHandler = new Handler();
            delayedActionHandler.postDelayed(
                new QuickVerseNavigator(activity, selectedBook, chapterSpinner, keyword),
                500L
            );
        } else {
            activity.messageHelper.dismiss();
            MessagePopup.show(
                activity.context,
                activity.getSupportFragmentManager(),
                activity.resources.getString(R.string.invalid_verse_or_verses),
                0
            );
        }
    }
}
