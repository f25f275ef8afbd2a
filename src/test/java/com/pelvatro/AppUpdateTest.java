package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelvatro.superenglishandhindibible.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bible.core.PrefsManager;

/** The update check at start offers an update only when the server's version is higher. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends SettingsAreaSupport {

    @After
    public void sameVersionAgain() {
        System.clearProperty("stubserver.latest_version");
    }

    @Test
    public void higherServerVersionOffersTheUpdateWhichOpensTheStore() {
        System.setProperty("stubserver.latest_version", "99");
        MainActivity main = startApp();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        AppUpdateActivity update = follow(main, AppUpdateActivity.class);
        assertEquals("<p>Sample release notes: faster reader, bug fixes.</p>",
                ((TextView) update.findViewById(R.id.message)).getText().toString());
        update.findViewById(R.id.update_now).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + update.getPackageName()));
        update.findViewById(R.id.not_now).performClick();
        assertTrue(update.isFinishing());
    }

    @Test
    public void sameVersionStoresTheRemoteConfigAndOffersNoUpdate() {
        MainActivity main = startApp();
        waitFor(() -> PrefsManager.getInstance().readString("about_us").startsWith("<p>Sample about text"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
