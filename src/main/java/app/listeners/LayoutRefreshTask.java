/*
 * After a chapter change, puts the reader's current verse lists into the adapters and replays the
 * entry animations. The paired recyclers always slide English in from the left and Twi from the
 * right. The single-language recyclers slide in from the right when moving forward and from the
 * left otherwise. Finally it closes the repository and sets a "page / total" title.
 */
package app.listeners;

import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.pelvatro.BibleReader;
import com.pelvatro.superenglishandhindibible.R;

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
        bibleReader.englishRecycler.setLayoutAnimation(slideFromLeft);
        bibleReader.twiRecycler.setLayoutAnimation(slideFromRight);
        // Compared before initialChapter is overwritten below. Going from 4 to 5 slides from the
        // right, while 5 to 4, or staying on the same page, slides from the left.
        if (page > bibleReader.initialChapter) {
            bibleReader.englishOnlyRecycler.setLayoutAnimation(slideFromRight);
            bibleReader.twiOnlyRecycler.setLayoutAnimation(slideFromRight);
        } else {
            bibleReader.englishOnlyRecycler.setLayoutAnimation(slideFromLeft);
            bibleReader.twiOnlyRecycler.setLayoutAnimation(slideFromLeft);
        }
        bibleReader.initialChapter = page;
        bibleReader.englishAdapter.verses = bibleReader.englishVerses;
        bibleReader.englishAdapter.notifyDataSetChanged();
        bibleReader.twiAdapter.models = bibleReader.twiVerses;
        bibleReader.twiAdapter.notifyDataSetChanged();
        bibleReader.englishRecycler.scheduleLayoutAnimation();
        bibleReader.twiRecycler.scheduleLayoutAnimation();
        bibleReader.englishOnlyRecycler.scheduleLayoutAnimation();
        bibleReader.twiOnlyRecycler.scheduleLayoutAnimation();
        bibleReader.bibleRepository.close();
        bibleReader.titleText.setText(page + " / " + bibleReader.chapterCount);
    }
}
