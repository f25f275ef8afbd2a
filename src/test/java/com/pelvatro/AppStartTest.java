package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start. README's start command runs this test: it saves target/screens/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends ReaderSupport {

    @Test
    public void splashRoutesToMainActivityWithTheBookList() throws Exception {
        MainActivity main = startApp();
        RecyclerView books = main.findViewById(R.id.allBooksRecyclerView);
        waitFor(() -> books.getAdapter() != null && books.getAdapter().getItemCount() == 66);
        savePicture(main, "main");
    }

    @Test
    public void firstRunStoresLanguageAndTagsOnceAndGoToRoutes() {
        Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        SplashScreen splash = splash(new Intent(ctx, SplashScreen.class).putExtra("go_to", "notes"));
        follow(splash, NotesLists.class);
        assertTrue(splash.isFinishing());
        app.bible.core.PrefsManager prefs = app.bible.core.PrefsManager.getInstance();
        assertEquals(ctx.getString(R.string.default_english_language), prefs.readString("language_settings"));
        assertEquals("added", prefs.readString("notif_timezone"));
        String tags = ctx.getSharedPreferences("OneSignal", Context.MODE_PRIVATE).getString("tags", "");
        assertTrue(tags, tags.contains("\"notif_enabled\":\"1\"") && tags.contains("\"notif_tzone\":\"3\""));

        prefs.putString("language_settings", "hi");
        com.onesignal.OneSignal.deleteTag("notif_tzone");
        follow(splash(new Intent(ctx, SplashScreen.class).putExtra("go_to", "settings")), Settings.class);
        assertEquals("hi", prefs.readString("language_settings"));
        assertTrue(!ctx.getSharedPreferences("OneSignal", Context.MODE_PRIVATE).getString("tags", "").contains("notif_tzone"));

        MainActivity main = follow(splash(new Intent(ctx, SplashScreen.class).putExtra("go_to", "bookmarks")), MainActivity.class);
        assertEquals(3, main.viewPager.getCurrentItem());
    }
}
