package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** R17 the home-screen widget and its configure screen, R18 the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class WidgetAndImageTest extends ReaderSupport {

    @Test
    public void theConfiguredWidgetShowsAVerseAndItsTapsOpenTheApp() {
        SuperEnglishAndTwiBibleWidget.dbHelper = null;
        SuperEnglishAndTwiBibleWidget.prefs = null;
        android.app.Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(SuperEnglishAndTwiBibleWidget.class, R.layout.super_english_and_twi_bible_widget);

        Intent configure = new Intent(app, SuperEnglishAndTwiBibleWidgetConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        SuperEnglishAndTwiBibleWidgetConfigureActivity screen = Robolectric.buildActivity(SuperEnglishAndTwiBibleWidgetConfigureActivity.class, configure).setup().get();
        screen.findViewById(R.id.displayEnglishOnly).performClick();
        screen.findViewById(R.id.add_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("English Only", screen.prefs.readString("languageSettingsWidget"));

        View widget = widgets.getViewFor(id);
        String quotation = ((TextView) widget.findViewById(R.id.quotation)).getText().toString();
        assertTrue(quotation, quotation.matches(".+ \\| .+ \\d+:\\d+"));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.oneView).getVisibility());
        String verse = ((TextView) widget.findViewById(R.id.one_view_text)).getText().toString();
        assertTrue(verse, verse.startsWith("[sample]"));

        widget.findViewById(R.id.one_view_text).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        BibleReader reader = follow(main, BibleReader.class);
        assertEquals(1, reader.englishVerses.size());
        assertEquals(verse, reader.englishVerses.get(0).getVerseText());
        assertTrue(quotation.startsWith(reader.bookTitleEnglish + " | "));

        widget.findViewById(R.id.go_to_bookmarks).performClick();
        assertEquals("bookmarks", shadowOf(app).getNextStartedActivity().getStringExtra("go_to"));
        widget.findViewById(R.id.widgetHeader).performClick();
        Intent header = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), header.getComponent().getClassName());
        assertTrue(!header.hasExtra("go_to"));

        // Configured again as "Both", the widget the home screen holds shows the two columns again.
        Robolectric.buildActivity(SuperEnglishAndTwiBibleWidgetConfigureActivity.class, configure).setup().get()
                .findViewById(R.id.add_button).performClick();
        assertEquals(View.VISIBLE, widget.findViewById(R.id.gridLayout).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.oneView).getVisibility());
    }

    @Test
    public void theImageViewerShowsThePictureAndHidesItsSpinnerEitherWay() {
        MainActivity main = startApp();
        ImageViewerActivity.start(main, server.url() + "files/avatar-2.png", main.findViewById(R.id.game_icon));
        ImageViewerActivity viewer = follow(main, ImageViewerActivity.class);
        waitFor(() -> viewer.progressBar.getVisibility() == View.GONE);
        waitFor(() -> viewer.imageView.getDrawable() != null);

        ImageViewerActivity.start(main, server.url() + "files/missing.png", main.findViewById(R.id.game_icon));
        ImageViewerActivity broken = follow(main, ImageViewerActivity.class);
        waitFor(() -> broken.progressBar.getVisibility() == View.GONE);
        broken.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertTrue(broken.isFinishing());
    }
}
