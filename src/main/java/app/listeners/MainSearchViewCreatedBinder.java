/*
 * Wires the verse-search dialog once its view is created. The book and chapter spinners get the
 * activity's shared books and chapters adapters, and the book spinner also gets a
 * ChapterSpinnerListener. Both testament radio buttons share one listener. Cancel gets a dismiss
 * listener, and search gets a BookVerseSearchClickListener that holds the keyword field and both
 * spinners.
 */
package app.listeners;

import android.os.Bundle;

import com.pelvatro.MainActivity;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Objects;

import app.dialog.MessageDialogFragment;

public final class MainSearchViewCreatedBinder implements MessageDialogFragment.ViewReadyCallback {

    public final MainActivity activity;

    public MainSearchViewCreatedBinder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewReady(android.view.View dialogView, Bundle bundle) {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);

        android.widget.Spinner bookSpinner = (android.widget.Spinner) dialogView.findViewById(R.id.books);
        android.widget.Spinner chapterSpinner = (android.widget.Spinner) dialogView.findViewById(R.id.chapters);
        // The selection listener is set before setAdapter, so it is already attached when the
        // spinner reports its first selection.
        bookSpinner.setOnItemSelectedListener(new ChapterSpinnerListener(activity));
        bookSpinner.setAdapter(activity.booksAdapter);
        chapterSpinner.setAdapter(activity.chaptersAdapter);

        android.widget.RadioButton oldTestamentButton = (android.widget.RadioButton) dialogView.findViewById(R.id.oldTestament);
        android.widget.RadioButton newTestamentButton = (android.widget.RadioButton) dialogView.findViewById(R.id.newTestament);
        android.widget.Button searchButton = (android.widget.Button) dialogView.findViewById(R.id.searchButton);
        android.widget.Button cancelButton = (android.widget.Button) dialogView.findViewById(R.id.cancelButton);
        android.widget.EditText keywordField = (android.widget.EditText) dialogView.findViewById(R.id.verses);

        // One TestamentClickListener, an inner instance of MainActivity built with no
        // argument, serves both radio buttons.
        MainActivity.TestamentClickListener testamentListener =
            activity.new TestamentClickListener();
        oldTestamentButton.setOnClickListener(testamentListener);
        newTestamentButton.setOnClickListener(testamentListener);

        cancelButton.setOnClickListener(new MainActivityDialogDismissListener(activity));
        // BookVerseSearchClickListener reads the spinners at click time and indexes booksAdapter
        // with the position chosen then. That works because the book spinner was given the same
        // booksAdapter above.
        searchButton.setOnClickListener(
            new BookVerseSearchClickListener(
                activity,
                keywordField,
                bookSpinner,
                chapterSpinner
            )
        );
    }
}
