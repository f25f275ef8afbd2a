package app.listeners;

import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.pelvatro.BibleReader;
import com.pelvatro.superenglishandhindibible.R;

/**
 * Shows a newly loaded page: picks the slide direction, swaps the adapters' data and replays the
 * layout animations.
 */
public final class LayoutRefreshTask implements Runnable {
    public final BibleReader bibleReader;
    public final int page;

    public LayoutRefreshTask(BibleReader bibleReader, int page) {
        this.bibleReader = bibleReader;
        this.page = page;
    }

    @Override
    public final void run() {
        BibleReader bibleReader = this.bibleReader;
        int page = this.page;
        LayoutAnimationController slideFromRight = AnimationUtils.loadLayoutAnimation(bibleReader, R.anim.slide_from_right_animlayout);
        LayoutAnimationController slideFromLeft = AnimationUtils.loadLayoutAnimation(bibleReader, R.anim.slide_from_left_animlayout);
        bibleReader.firstPanel.setLayoutAnimation(slideFromLeft);
        bibleReader.secondPanel.setLayoutAnimation(slideFromRight);
        // A higher page slides the grids in from the right. Any other page, including the same
        // one, slides them from the left, while the panels keep fixed directions. This compare
        // must run before lastPage is overwritten.
        if (page > bibleReader.lastPage) {
            bibleReader.firstGrid.setLayoutAnimation(slideFromRight);
            bibleReader.secondGrid.setLayoutAnimation(slideFromRight);
        } else {
            bibleReader.firstGrid.setLayoutAnimation(slideFromLeft);
            bibleReader.secondGrid.setLayoutAnimation(slideFromLeft);
        }
        bibleReader.lastPage = page;
        bibleReader.verseAdapter.verses = bibleReader.verses;
        bibleReader.verseAdapter.notifyDataSetChanged();
        bibleReader.textAdapter.models = bibleReader.models;
        bibleReader.textAdapter.notifyDataSetChanged();
        bibleReader.firstPanel.scheduleLayoutAnimation();
        bibleReader.secondPanel.scheduleLayoutAnimation();
        bibleReader.firstGrid.scheduleLayoutAnimation();
        bibleReader.secondGrid.scheduleLayoutAnimation();
        // The database is closed only after both adapters have taken the new data.
        bibleReader.bibleDb.closeDatabase();
        // Page 3 of 10 shows "3 / 10".
        bibleReader.pageIndicator.setText(page + " / " + bibleReader.totalPages);
    }
}
