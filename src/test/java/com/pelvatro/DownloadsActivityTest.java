package com.pelvatro;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The downloads hub asks before the reference and dictionary downloads; "Not now" starts nothing. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsActivityTest extends SettingsAreaSupport {

    @Test
    public void notNowOnTheReferenceAndDictionaryRowsStartsNothing() {
        DownloadsActivity hub = downloads();
        for (int rowId : new int[]{R.id.bible_references, R.id.dictionary}) {
            hub.findViewById(rowId).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
