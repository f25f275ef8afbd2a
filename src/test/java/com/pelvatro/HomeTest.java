package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.dataModels.Constants;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** R2 home and book lists, R3 chapters grid, R5 continue reading, R6 go to a reference, R7 deep search. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ReaderSupport {

    static Intent spoken(String... words) {
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words)));
    }

    @Test
    public void tabsFilterByTypedAndSpokenNamesAndATapOpensTheBook() {
        MainActivity main = startApp();
        waitFor(() -> main.allBooksFragment.adapter != null && main.searchView != null);
        assertEquals(4, main.tabLayout.getTabCount());

        main.searchView.setQuery("gen", true);
        assertEquals(1, main.allBooksFragment.books.size());
        assertEquals("Genesis", main.allBooksFragment.books.get(0).getBookTitleEnglish());
        main.onActivityResult(1, Activity.RESULT_OK, spoken("medusa"));
        assertEquals("Proverbs", main.allBooksFragment.books.get(0).getBookTitleEnglish());
        main.onActivityResult(1, Activity.RESULT_OK, spoken("Zzz"));
        assertEquals(View.VISIBLE, main.allBooksFragment.emptyView.getVisibility());
        main.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(27, main.newTestamentFragment.books.size());
        main.onActivityResult(1, Activity.RESULT_OK, spoken("Luke"));
        assertEquals(1, main.newTestamentFragment.books.size());

        main.viewPager.setCurrentItem(0);
        main.searchView.setQuery("john", true);
        assertEquals(4, main.allBooksFragment.books.size());
        row(main.allBooksFragment.recyclerView, 0).performClick();
        Chapters chapters = follow(main, Chapters.class);
        assertEquals("John", chapters.bookTitleEnglish);
        assertEquals(21, chapters.chapterAdapter.getItemCount());
    }

    @Test
    public void chaptersFilterByTypedOrSpokenNumberAndOpenTheReader() {
        MainActivity main = startApp();
        waitFor(() -> main.searchView != null);
        main.searchView.setQuery("genesis", true);
        row(main.allBooksFragment.recyclerView, 0).performClick();
        Chapters chapters = follow(main, Chapters.class);
        waitFor(() -> chapters.searchView != null);
        assertEquals(50, chapters.chapterAdapter.getItemCount());
        chapters.searchView.setQuery("5", true);
        waitFor(() -> chapters.chapterAdapter.getItemCount() == 6);
        assertEquals(Arrays.asList(5, 15, 25, 35, 45, 50), chapters.filteredChapterNumbers);
        chapters.onActivityResult(1, Activity.RESULT_OK, spoken("three"));
        waitFor(() -> chapters.filteredChapterNumbers.contains(3));
        assertFalse(chapters.filteredChapterNumbers.contains(4));

        row(chapters.chaptersRecyclerView, 0).performClick();
        Intent open = nextStarted(chapters);
        assertEquals(BibleReader.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra(Constants.bookChapterKey, 0));
        assertEquals(50, open.getIntExtra(Constants.numberOfChaptersKey, 0));
    }

    @Test
    public void aSpokenNumberMatchesOnlyChaptersTheBookHas() {
        Constants.setBookTitleEnglish("Jude");
        Constants.setBookTitleTwi(Constants.allBooks[64].getBookTitleTwi());
        Constants.setBookNumberOfChapters(1);
        Chapters chapters = org.robolectric.Robolectric.buildActivity(Chapters.class).setup().get();
        chapters.onActivityResult(1, Activity.RESULT_OK, spoken("five"));
        waitFor(() -> chapters.noMatchText.getVisibility() == View.VISIBLE);
        assertEquals(0, chapters.chapterAdapter.getItemCount());
    }

    @Test
    public void continueReadingReopensTheLastChapterWithItsChapterCount() {
        MainActivity main = startApp();
        assertEquals(View.GONE, main.lastReadCard.getVisibility());
        // The search dialog's reader intent carries no chapter count.
        Intent quick = new Intent(main, BibleReader.class).putExtra("isQuickVerse", "yes")
                .putExtra(Constants.bookTitleEnglishKey, "John").putExtra(Constants.bookTitleTwiKey, Constants.allBooks[42].getBookTitleTwi())
                .putExtra(Constants.bookChapterKey, 3).putExtra("verses", "16");
        org.robolectric.Robolectric.buildActivity(BibleReader.class, quick).setup();
        // The month's quiz winner (sent with the update check) takes the card's place.
        waitFor(() -> main.prefs.getQuizWinner() != null);
        main.onResume();
        assertEquals(View.GONE, main.lastReadCard.getVisibility());
        main.prefs.putString("quiz_winner_key", "");
        main.onResume();
        assertEquals(View.VISIBLE, main.lastReadCard.getVisibility());
        assertTrue(main.lastReadText.getText().toString().contains("John"));
        main.lastReadText.performClick();
        BibleReader reader = follow(main, BibleReader.class);
        assertEquals("3 / 21", reader.titleText.getText().toString());
        assertEquals(36, reader.englishVerses.size());
    }

    @Test
    public void theSearchDialogAndSpokenReferencesReachTheirVerses() {
        MainActivity main = startApp();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_search));
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = main.searchDialog.getView();
        dialog.findViewById(R.id.newTestament).performClick();
        ((Spinner) dialog.findViewById(R.id.books)).setSelection(3);
        ((Spinner) dialog.findViewById(R.id.chapters)).setSelection(2);
        ((EditText) dialog.findViewById(R.id.verses)).setText("99");
        dialog.findViewById(R.id.searchButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(nextStarted(main));
        ((EditText) dialog.findViewById(R.id.verses)).setText("16-17");
        dialog.findViewById(R.id.searchButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BibleReader typed = follow(main, BibleReader.class);
        assertEquals(2, typed.englishVerses.size());
        assertTrue(typed.englishVerses.get(0).getVerseText().contains("loved the world"));
        assertEquals(2, typed.twiVerses.size());

        main.onActivityResult(1, Activity.RESULT_OK, spoken("John 3:16"));
        BibleReader heard = follow(main, BibleReader.class);
        assertEquals(1, heard.englishVerses.size());
        assertEquals(16, heard.englishVerses.get(0).getVerseNumber());
    }

    @Test
    public void spokenReferencesParsePsalmChapterAndVerseFormsAndRejectTheRest() {
        MainActivity main = startApp();
        main.onActivityResult(1, Activity.RESULT_OK, spoken("psalm 23"));
        BibleReader psalm = follow(main, BibleReader.class);
        assertEquals("Psalms", psalm.bookTitleEnglish);
        assertEquals(6, psalm.englishVerses.size());
        main.onActivityResult(1, Activity.RESULT_OK, spoken("Genesis 2"));
        assertEquals(25, follow(main, BibleReader.class).englishVerses.size());
        main.onActivityResult(1, Activity.RESULT_OK, spoken("1 John 4"));
        assertEquals(21, follow(main, BibleReader.class).englishVerses.size());
        main.onActivityResult(1, Activity.RESULT_OK, spoken("first John 4:9"));
        BibleReader first = follow(main, BibleReader.class);
        assertEquals("1 John", first.bookTitleEnglish);
        assertEquals(9, first.englishVerses.get(0).getVerseNumber());
        main.onActivityResult(1, Activity.RESULT_OK, spoken("Zebedee 3:1"));
        main.onActivityResult(1, Activity.RESULT_OK, spoken("John is love"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(main));
    }

    @Test
    public void deepSearchListsMatchesInEitherLanguageAndOpensTheVerse() {
        MainActivity main = startApp();
        DeepSearchResults english = deepSearch(main, "loved the world", R.id.allTestament, true);
        waitFor(() -> english.resultsAdapter.getItemCount() == 1);
        View hit = row(english.resultsList, 0);
        assertEquals("John", ((TextView) hit.findViewById(R.id.book)).getText().toString());
        assertEquals("3:16", ((TextView) hit.findViewById(R.id.quot)).getText().toString().trim());
        hit.findViewById(R.id.deepSearchRoot).performClick();
        BibleReader reader = follow(english, BibleReader.class);
        assertEquals(1, reader.englishVerses.size());
        assertEquals(16, reader.englishVerses.get(0).getVerseNumber());

        DeepSearchResults hindi = deepSearch(main, ": यूहन्ना 3:16", R.id.allTestament, false);
        waitFor(() -> hindi.resultsAdapter.getItemCount() == 1);
        DeepSearchResults old = deepSearch(main, "loved the world", R.id.oldTestament, true);
        waitFor(() -> old.noResultsText.getVisibility() == View.VISIBLE);
        assertEquals(0, old.resultsAdapter.getItemCount());
    }

    static DeepSearchResults deepSearch(MainActivity main, String keyword, int scope, boolean english) {
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_deep_search));
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = main.deepSearchDialog.getView();
        ((RadioButton) dialog.findViewById(scope)).setChecked(true);
        RadioButton inEnglish = dialog.findViewById(R.id.searchInEnglish);
        ((RadioButton) ((RadioGroup) inEnglish.getParent()).getChildAt(english ? 0 : 1)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.keyWord)).setText(keyword);
        dialog.findViewById(R.id.searchButton).performClick();
        return follow(main, DeepSearchResults.class);
    }
}
