package com.pelvatro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatro.MainActivity;
import com.pelvatro.quiz.QuizAreaSupport;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The quiz winner's banner on the main screen and the winner's details. */
@RunWith(RobolectricTestRunner.class)
public class WinnerDetailsTest extends QuizAreaSupport {

    @Test
    public void theWinnerBannerOpensTheWinnersDetailsAndStats() {
        MainActivity main = startApp();
        waitFor(() -> main.winnerLayout.getVisibility() == View.VISIBLE);
        assertEquals("Quiz winner of the month (sample)", main.winnerMessage.getText().toString());
        main.winnerLayout.performClick();
        WinnerDetailsActivity details = follow(main, WinnerDetailsActivity.class);
        assertEquals("Grace Mensah", details.nameView.getText().toString());
        assertTrue(details.fromView.getText().toString().startsWith("Grace answered the most questions right"));
        waitFor(() -> details.statsView.getChildCount() == 3);
        LinearLayout won = (LinearLayout) details.statsView.getChildAt(0);
        assertEquals("Games won", ((TextView) won.getChildAt(0)).getText().toString());

        details.onOptionsItemSelected(new RoboMenuItem(R.id.play_game));
        assertEquals(details.getString(R.string.reg_dialog_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(details).peekNextStartedActivity());
    }

    @Test
    public void theWinnerKeptFromTheLastStartShowsAtOnceWithTheServerOutOfReach() {
        MainActivity first = startApp();
        waitFor(() -> first.winnerLayout.getVisibility() == View.VISIBLE);
        System.setProperty("api.url", "http://127.0.0.1:1/api/");
        try {
            resetSingletons();
            MainActivity main = startApp();
            assertEquals(View.VISIBLE, main.winnerLayout.getVisibility());
            assertEquals("Quiz winner of the month (sample)", main.winnerMessage.getText().toString());
        } finally {
            System.setProperty("api.url", server.url());
        }
    }
}
