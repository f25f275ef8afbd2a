package app.listeners;

import android.content.Intent;
import android.view.View;

import com.pelvatro.BibleReader;
import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Constants;

import java.util.Objects;

public final class ContinueReadingClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ContinueReadingClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Rebuilds the reader intent from lastRead, which must be non-null: English and local title,
     * chapter and chapter count.
     */
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        // Uses the application context as the intent source.
        Intent intent = new Intent(mainActivity.getApplicationContext(), BibleReader.class);
        intent.putExtra(Constants.bookTitleEnglishKey, mainActivity.lastRead.getBookEnglish());
        intent.putExtra(Constants.bookTitleTwiKey, mainActivity.lastRead.getBookLocal());
        intent.putExtra(Constants.bookChapterKey, mainActivity.lastRead.getChapter());
        intent.putExtra(Constants.numberOfChaptersKey, mainActivity.lastRead.getNumberOfChapters());
        mainActivity.startActivity(intent);
    }
}
