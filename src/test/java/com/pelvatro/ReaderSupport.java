package com.pelvatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;

/** Shared steps for the reading-area tests: a fresh app start each test, rows of a list. */
public abstract class ReaderSupport extends AppTestSupport {

    /** Ads handed by other tests stay in the stand-in's static inventory: drop them. */
    @Before
    public void noLeftoverAds() {
        com.google.android.gms.ads.AdInventory.clear();
    }

    /** Finds the book by typed name on the home screen, taps it and its chapter, as a reader does. */
    public static BibleReader openChapter(MainActivity main, String book, int chapter) {
        waitFor(() -> main.searchView != null);
        main.viewPager.setCurrentItem(0);
        main.searchView.setQuery(book, true);
        row(main.allBooksFragment.recyclerView, 0).performClick();
        Chapters chapters = follow(main, Chapters.class);
        row(chapters.chaptersRecyclerView, chapter - 1).performClick();
        return follow(chapters, BibleReader.class);
    }

    /** Lays the list out on a tall screen and returns its row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
