package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** R4 read a chapter, R8 select and share or copy, R13 compare versions, R16 reader appearance. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends ReaderSupport {

    static TextView englishText(BibleReader reader, RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.englishText);
    }

    @Test
    public void twoBooksReadInBothLanguagesWithTitlesRedWordsPagingAndVersions() {
        MainActivity main = startApp();
        BibleReader genesis = openChapter(main, "genesis", 1);
        assertEquals(31, genesis.englishVerses.size());
        assertEquals(31, genesis.twiVerses.size());
        assertEquals(View.VISIBLE, genesis.gridLayout.getVisibility());
        assertTrue(shownHeight(genesis.englishRecycler) > 0 && shownHeight(genesis.twiRecycler) > 0);
        View first = row(genesis.englishRecycler, 0);
        assertEquals("The Beginning", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) row(genesis.twiRecycler, 0).findViewById(R.id.TwiText)).getText().toString().contains("उत्पत्ति 1:1"));

        genesis.findViewById(R.id.nextButton).performClick();
        waitFor(() -> genesis.englishAdapter.getItemCount() == 25 && genesis.twiAdapter.getItemCount() == 25);
        assertEquals("2 / 50", genesis.titleText.getText().toString());
        genesis.findViewById(R.id.backButton).performClick();
        waitFor(() -> genesis.englishAdapter.getItemCount() == 31);
        genesis.onOptionsItemSelected(new RoboMenuItem(R.id.version_kjv));
        assertEquals("In the beginning God created the heaven and the earth.", genesis.englishAdapter.verses.get(0).getVerseText());

        genesis.preferences.putString("booksettings", "English Only");
        BibleReader john = openChapter(main, "john", 3);
        assertEquals(36, john.twiVerses.size());
        assertEquals(View.VISIBLE, john.englishOnlyRecycler.getVisibility());
        assertEquals(View.GONE, john.gridLayout.getVisibility());
        assertTrue(shownHeight(john.englishOnlyRecycler) > 0);
        Spanned verse2 = (Spanned) englishText(john, john.englishOnlyRecycler, 1).getText();
        int at = verse2.toString().indexOf("Jesus");
        ForegroundColorSpan[] red = verse2.getSpans(at, at + 5, ForegroundColorSpan.class);
        assertEquals(android.graphics.Color.RED, red[0].getForegroundColor());
        john.onOptionsItemSelected(new RoboMenuItem(R.id.twiOnly));
        assertEquals(View.VISIBLE, john.twiOnlyRecycler.getVisibility());
    }

    @Test
    public void everyBookOpensItsChaptersInBothColumns() {
        MainActivity main = startApp();
        for (Object[] chapter : new Object[][]{{"genesis", 4, 26}, {"mark", 16, 20}, {"revelation", 1, 20}}) {
            BibleReader reader = openChapter(main, (String) chapter[0], (Integer) chapter[1]);
            assertEquals(chapter[2], reader.englishVerses.size());
            assertEquals(chapter[2], reader.twiVerses.size());
        }
    }

    @Test
    public void selectedVersesAreSharedOrCopiedAndASecondPressUnselects() {
        BibleReader john = openChapter(startApp(), "john", 3);
        englishText(john, john.englishRecycler, 15).performLongClick();
        row(john.twiRecycler, 15).findViewById(R.id.TwiText).performLongClick();
        assertFalse(BibleReader.fabMenu.isMenuHidden());
        john.shareFab.performClick();
        Intent chooser = nextStarted(john);
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("English \n3:16 [sample] For God so loved the world"));
        assertTrue(shared, shared.contains("3:16 नमूना पाठ (sample): यूहन्ना 3:16"));
        assertTrue(BibleReader.selectedVerses.isEmpty());

        englishText(john, john.englishRecycler, 0).performLongClick();
        englishText(john, john.englishRecycler, 1).performLongClick();
        englishText(john, john.englishRecycler, 1).performLongClick();
        john.copyFab.performClick();
        ClipboardManager clip = (ClipboardManager) john.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clip.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("3:1 "));
        assertFalse(copied, copied.contains("3:2 "));
        assertTrue(BibleReader.fabMenu.isMenuHidden());
    }

    @Test
    public void compareShowsTheDefaultVersionBesideTheOthers() {
        BibleReader genesis = openChapter(startApp(), "genesis", 1);
        englishText(genesis, genesis.englishRecycler, 0).performLongClick();
        genesis.versionCompareFab.performClick();
        RecyclerView left = genesis.findViewById(R.id.default_version);
        RecyclerView right = genesis.findViewById(R.id.compare_version);
        assertEquals(View.VISIBLE, genesis.findViewById(R.id.compare_container).getVisibility());
        assertEquals(1, left.getAdapter().getItemCount());
        assertTrue(englishText(genesis, left, 0).getText().toString().startsWith("[sample] In the beginning"));
        assertTrue(englishText(genesis, right, 0).getText().toString().startsWith("In the beginning God created the heaven and the earth."));
        assertEquals("KJV Version", ((TextView) ((android.view.ViewGroup) genesis.findViewById(R.id.compare_versions_list)).getChildAt(0)).getText().toString());
    }

    @Test
    public void textSizeFontAndDarkModeBrightnessApplyAndAreKept() {
        MainActivity main = startApp();
        main.prefs.putString("versionDefault", "24");
        main.prefs.putString("darkModeKey", "true");
        BibleReader reader = openChapter(main, "genesis", 1);
        assertEquals(24, reader.englishAdapter.textSize);
        reader.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        assertEquals(View.VISIBLE, reader.textSizeLayout.getVisibility());
        ((SeekBar) reader.findViewById(R.id.seekbar)).setProgress(30);
        assertEquals(30, reader.twiAdapter.textSize);
        reader.findViewById(R.id.seekbar_close_button).performClick();

        reader.onOptionsItemSelected(new RoboMenuItem(R.id.font_style));
        shadowOf(Looper.getMainLooper()).idle();
        View fonts = reader.fontStyleDialog.getView();
        ((RadioButton) fonts.findViewById(R.id.font_3)).setChecked(true);
        fonts.findViewById(R.id.save).performClick();
        assertEquals("3", reader.preferences.readString("default_font"));
        assertNotNull(reader.englishAdapter.typeface);

        reader.onOptionsItemSelected(new RoboMenuItem(R.id.text_brightness));
        assertEquals(View.VISIBLE, reader.brightnessContainer.getVisibility());
        reader.brightnessSeekBar.setProgress(65);
        assertEquals(0.65f, reader.englishAdapter.alpha, 0.001f);
        reader.brightnessDefault.performClick();
        BibleReader again = openChapter(main, "genesis", 1);
        assertEquals(0.65f, again.twiAdapter.alpha, 0.001f);
        assertNotNull(again.twiAdapter.typeface);
    }

    @Test
    public void leavingByTheHomeButtonShowsTheLoadedInterstitialThenCloses() {
        MainActivity main = startApp();
        com.google.android.gms.ads.interstitial.InterstitialAd ad = new com.google.android.gms.ads.interstitial.InterstitialAd("unit");
        com.google.android.gms.ads.AdInventory.hand(ad);
        BibleReader reader = openChapter(main, "genesis", 1);
        waitFor(() -> reader.interstitialAd == ad);
        reader.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(reader.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor(() -> reader.adLoader.getVisibility() == View.GONE);
        assertTrue(ad.isShown());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.isFinishing());
    }
}
