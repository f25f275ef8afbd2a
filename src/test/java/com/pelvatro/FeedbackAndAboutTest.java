package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import app.bible.core.PrefsManager;

/** The feedback form reaches the server; about, share, rate, privacy and help open their targets. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndAboutTest extends SettingsAreaSupport {

    @Test
    public void feedbackFormIsSentAndClosesOnThanks() {
        MainActivity main = startApp();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_feedback));
        waitFor(() -> main.feedbackDialog.getView() != null);
        View form = main.feedbackDialog.getView();
        int before = server.received("feedback@saveComment").size();
        form.findViewById(R.id.sendFeedBack).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.feedbackDialog.isAdded());
        ((EditText) form.findViewById(R.id.feedbackName)).setText("Ama");
        ((EditText) form.findViewById(R.id.feedbackNumber)).setText("0244000000");
        ((EditText) form.findViewById(R.id.feedbackContent)).setText("Please add Twi audio");
        form.findViewById(R.id.sendFeedBack).performClick();
        waitFor(() -> !main.feedbackDialog.isAdded());
        List<JsonObject> sent = server.received("feedback@saveComment");
        assertEquals(before + 1, sent.size());
        assertEquals("Please add Twi audio", sent.get(sent.size() - 1).get("content").getAsString());
    }

    @Test
    public void aboutShareRatePrivacyAndHelpOpenTheirTargets() {
        PrefsManager.getInstance().putInt("NumberOfAppLaunchePrefKey", 5);
        MainActivity main = startApp();
        waitFor(() -> PrefsManager.getInstance().readString("about_us").length() > 0);
        assertEquals(View.VISIBLE, main.ratingRoot.getVisibility());
        main.rateAppButton.performClick();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals("Yes", PrefsManager.getInstance().readString("RatingsPreferenceKey"));

        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_about));
        waitFor(() -> main.aboutDialog.getView() != null);
        View about = main.aboutDialog.getView();
        assertTrue(((TextView) about.findViewById(R.id.description)).getText().toString().startsWith("Sample about text"));
        about.findViewById(R.id.appShare).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id="));

        main.onNavigationItemSelected(new RoboMenuItem(R.id.privacy_policy));
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith(main.getString(R.string.privacy_policy_link)));
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_help));
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("help_bible"));
    }
}
