package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.bible.core.PrefsManager;

/** S1: a setting changed on the Settings screen is seen where it is used. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SettingsAreaSupport {

    @Test
    public void displayModeAndFontSizeChangedInSettingsShowInTheReader() {
        MainActivity main = startApp();
        Settings settings = drawer(main, R.id.nav_settings, Settings.class);
        settings.findViewById(R.id.displayEnglishOnly).performClick();
        settings.fontSizeSeekBar.setProgress(30);
        waitFor(() -> settings.fontSizeText.getText().toString().equals("120%"));

        BibleReader reader = reader(settings, 0, 1);
        assertEquals(View.VISIBLE, reader.englishOnlyRecycler.getVisibility());
        assertEquals(View.GONE, reader.gridLayout.getVisibility());
        assertEquals(30, reader.englishAdapter.textSize);
    }

    @Test
    public void dailyVerseChoiceIsSavedOnTheServerAndShownAgain() {
        signIn();
        MainActivity main = startApp();
        Settings settings = drawer(main, R.id.nav_settings, Settings.class);
        settings.dailyVersesSwitch.performClick();
        settings.eveningRadio.performClick();
        settings.findViewById(R.id.update_daily_verse_btn).performClick();
        waitFor(() -> PrefsManager.getInstance().readInt("daily_verse_notification_timezone") == 2);
        List<JsonObject> sent = server.received("notifications@enableDisableDialyVerses");
        assertEquals("U-0001", sent.get(sent.size() - 1).get("user_uid").getAsString());
        assertEquals(false, sent.get(sent.size() - 1).get("enable").getAsBoolean());

        Settings again = drawer(main, R.id.nav_settings, Settings.class);
        assertFalse(again.dailyVersesSwitch.isChecked());
        assertTrue(again.eveningRadio.isChecked());
    }
}
