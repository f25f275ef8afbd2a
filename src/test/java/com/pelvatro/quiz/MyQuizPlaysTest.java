package com.pelvatro.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvatro.quiz.components.ChallengesRecyclerView;
import com.pelvatro.superenglishandhindibible.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/** My plays lists the player's challenges and routes each row; Q9: an invitation accepted from there. */
@RunWith(RobolectricTestRunner.class)
public class MyQuizPlaysTest extends QuizAreaSupport {

    /** The dashboard's plays button, as a registered player. */
    static MyQuizPlays myPlays(GameDashboardActivity dash) {
        dash.findViewById(R.id.pendings_container).performClick();
        MyQuizPlays plays = follow(dash, MyQuizPlays.class);
        return plays;
    }

    static String opened(MyQuizPlays plays, ChallengesRecyclerView list, int row) {
        tapRow(list, row);
        return shadowOf(plays).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void myPlaysListsFinishedUnfinishedAndInvitedPlaysAndRoutesEach() throws Exception {
        String me = registerPlayer("244100005", "Yaw Darko", true);
        playRound(startedChallenge(), i -> true);
        send("challenge@startChallenge", new JSONObject().put("user_uid", me).put("opponent_uid", "U-0003"));
        String other = registerPlayer("244100006", "Esi Quaye", false);
        send("challenge@startChallenge", new JSONObject().put("user_uid", other).put("opponent_uid", me));

        MyQuizPlays plays = myPlays(dashboard());
        ChallengesRecyclerView list = plays.findViewById(R.id.challenges_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals(ChallengeDecision.class.getName(), opened(plays, list, 0));
        assertEquals(QuizBoardActivity.class.getName(), opened(plays, list, 1));
        assertEquals(ResultActivity.class.getName(), opened(plays, list, 2));
    }

    @Test
    public void anInvitationIsAcceptedAndItsRoundStarts() throws Exception {
        String me = registerPlayer("244100007", "Akosua Boakye", true);
        String other = registerPlayer("244100008", "Kwesi Appiah", false);
        String challengeUid = send("challenge@startChallenge", new JSONObject().put("user_uid", other).put("opponent_uid", me))
                .getJSONObject("data").getString("challenge_uid");

        MyQuizPlays plays = myPlays(dashboard());
        ChallengesRecyclerView list = plays.findViewById(R.id.challenges_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        tapRow(list, 0);
        ChallengeDecision decision = follow(plays, ChallengeDecision.class);
        TextView theirStats = decision.findViewById(R.id.opponent_stats);
        waitFor(() -> theirStats.getText().length() > 0);
        assertEquals("Kwesi's Statistics", ((TextView) decision.findViewById(R.id.opponent_name_dif)).getText().toString());

        decision.findViewById(R.id.accept_challenge).performClick();
        QuizBoardActivity board = follow(decision, QuizBoardActivity.class);
        assertEquals(other, board.opponent.getUid());
        waitFor(() -> server.received("challenge@sendAcceptanceMessage").stream().anyMatch(d -> d.get("challenge_uid").getAsString().equals(challengeUid)));
        waitFor(() -> board.answersBoard.getChildCount() > 0);
        List<JsonObject> asked = server.received("questions@getQuestion");
        JsonObject last = asked.get(asked.size() - 1);
        assertEquals(challengeUid, last.get("challenge_uid").getAsString());
        assertEquals(me, last.get("user_uid").getAsString());
        assertTrue(decision.isFinishing());
    }

    @Test
    public void aGuestIsAskedToRegisterAndAPlayerWithoutPlaysIsToldSo() throws Exception {
        GameDashboardActivity dash = dashboard();
        dash.findViewById(R.id.pendings_container).performClick();
        assertEquals(dash.getString(R.string.reg_dialog_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(dash).peekNextStartedActivity());

        registerPlayer("244100012", "Afia Sarpong", true);
        MyQuizPlays plays = myPlays(dash);
        waitFor(() -> plays.nothingToDisplayMessage.getText().length() > 0);
        assertEquals(plays.getString(R.string.no_plays_to_show), plays.nothingToDisplayMessage.getText().toString());
        assertEquals(View.VISIBLE, plays.nothingToDisplayContainer.getVisibility());
    }

    @Test
    public void scrollingToTheEndOfMyPlaysLoadsTheNextPage() throws Exception {
        String me = registerPlayer("244100013", "Kojo Antwi", true);
        for (int i = 0; i < 23; i++) send("challenge@startChallenge", new JSONObject().put("user_uid", me).put("opponent_uid", "U-0002"));
        MyQuizPlays plays = myPlays(dashboard());
        ChallengesRecyclerView list = plays.findViewById(R.id.challenges_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        layOut(list);
        list.fling(0, 50000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        assertEquals(20, server.received("challenge@getChallenges").get(server.received("challenge@getChallenges").size() - 1).get("offset").getAsInt());
    }
}
