/*
 * Spinner listener that resizes the chapter adapter to the chapter count of the book chosen in the
 * book spinner.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.pelvatro.MainActivity;

public class ChapterSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;

    public ChapterSpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes booksAdapter.books directly, so the spinner items must follow that
        // array's order.
        activity.chaptersAdapter.chapterCount = activity.booksAdapter.books[position].getNumberOfChapters();
        activity.chaptersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
