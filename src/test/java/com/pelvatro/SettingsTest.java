package com.pelvatro;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S1: a setting changed on the Settings screen is seen where the reader uses it. */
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
}
