package com.pelvatro.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelvatro.superenglishandhindibible.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/** Picking an opponent; Q5: the head-to-head screen and the start of a challenge. */
@RunWith(RobolectricTestRunner.class)
public class OpponentAndHeadOnTest extends QuizAreaSupport {

    @Test
    public void opponentIsPickedFromSuggestionsAtRandomOrBySearch() throws Exception {
        registerPlayer("244100001", "Ama Serwaa", true);
        GameDashboardActivity dash = dashboard();
        dash.findViewById(R.id.btn_start).performClick();
        ChooseOpponentActivity choose = follow(dash, ChooseOpponentActivity.class);
        waitFor(() -> choose.opponents.getAdapter() != null && choose.opponents.getAdapter().getItemCount() > 0);
        String suggested = ((app.ui.adapters.OpponentAdapter) choose.opponents.getAdapter()).opponents.get(0).getName();
        tapRow(choose.opponents, 0);
        HeadOnActivity picked = follow(choose, HeadOnActivity.class);
        assertEquals(suggested, picked.opponent.getName());
        assertEquals(picked.opponent.getUid(), picked.challenge.getChallengerUid());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.VISIBLE, choose.buttonContainer.getVisibility());
        choose.randomOpponentButton.performClick();
        HeadOnActivity random = next(choose, HeadOnActivity.class);
        assertTrue(random.opponent.getUid().startsWith("U-"));

        choose.onOptionsItemSelected(new RoboMenuItem(R.id.search));
        SearchUserActivity search = follow(choose, SearchUserActivity.class);
        search.searchField.setText("Okoro");
        search.findViewById(R.id.search_button).performClick();
        waitFor(() -> search.opponentList.getAdapter() != null && ((app.ui.adapters.OpponentAdapter) search.opponentList.getAdapter())
                .opponents.stream().anyMatch(o -> o.getName().equals("Samuel Okoro")));
        tapRow(search.opponentList, 0);
        HeadOnActivity found = follow(search, HeadOnActivity.class);
        assertEquals("Samuel Okoro", found.opponent.getName());
    }

    @Test
    public void headOnShowsBothPlayersStatsAndStartsTheChallenge() throws Exception {
        registerPlayer("244100002", "Efua Mensah", true);
        HeadOnActivity headOn = headOnWithFirstSuggestion();
        TextView mine = headOn.findViewById(R.id.my_stats), theirs = headOn.findViewById(R.id.opponent_stats);
        waitFor(() -> theirs.getText().length() > 0);
        assertTrue(mine.getText().toString(), mine.getText().toString().replace('\u00A0', ' ')
                .startsWith(headOn.getString(R.string.total_plays) + ":   0\n"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.VISIBLE, headOn.buttonContainer.getVisibility());
        headOn.startChallengeButton.performClick();
        QuizBoardActivity board = next(headOn, QuizBoardActivity.class);
        waitFor(() -> board.answersBoard.getChildCount() > 0);
        List<JsonObject> asked = server.received("questions@getQuestion");
        assertEquals(board.challenge.getChallengeUID(), asked.get(asked.size() - 1).get("challenge_uid").getAsString());
        assertEquals(headOn.opponent.getUid(), asked.get(asked.size() - 1).get("opponent_uid").getAsString());
    }

    @Test
    public void aGuestIsAskedToRegisterBeforeAChallengeStarts() {
        HeadOnActivity headOn = headOnWithFirstSuggestion();
        int started = server.received("challenge@startChallenge").size();
        headOn.startChallengeButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(headOn).peekNextStartedActivity() != null);
        assertEquals(com.pelvatro.activities.RegistrationOverview.class.getName(), shadowOf(headOn).getNextStartedActivity().getComponent().getClassName());
        assertEquals(started, server.received("challenge@startChallenge").size());
        assertNull(shadowOf(headOn).peekNextStartedActivity());
    }
}
