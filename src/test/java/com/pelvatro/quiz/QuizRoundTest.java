package com.pelvatro.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatro.BibleReader;
import com.pelvatro.quiz.models.Answer;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.bible.core.PrefsManager;

/** A whole round played; Q7: its result and the correct answers. */
@RunWith(RobolectricTestRunner.class)
public class QuizRoundTest extends QuizAreaSupport {

    @Test
    public void aRoundWithRightAndWrongAnswersCountsThePrizesWon() throws Exception {
        registerPlayer("244100003", "Abena Owusu", true);
        QuizBoardActivity board = startedChallenge();
        int before = server.received("questions@getQuestion").size();
        waitFor(() -> board.answersBoard.getChildCount() == 4);
        assertTrue(shownHeight(board.questionBoard) > 0 && shownHeight(board.answersBoard) > 0);
        // wrong at the 2nd and 6th question: the 3rd and 6th right answers earn 5 coins and a key, paid on the next right answer
        assertEquals(10, playRound(board, i -> i != 1 && i != 5));
        assertEquals(ResultActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());

        List<JsonObject> sent = server.received("questions@getQuestion").subList(before, server.received("questions@getQuestion").size());
        assertEquals(8, sent.stream().filter(d -> d.has("answer") && d.getAsJsonObject("answer").get("result").getAsBoolean()).count());
        assertEquals(2, sent.stream().filter(d -> d.has("answer") && !d.getAsJsonObject("answer").get("result").getAsBoolean()).count());
        assertEquals(5, PrefsManager.getInstance().readInt("game_coins"));
        assertEquals(1, PrefsManager.getInstance().readInt("game_keys"));
        assertEquals("5", board.coinsText.getText().toString());
        assertEquals("1", board.keysText.getText().toString());
    }

    @Test
    public void theResultAndTheCorrectAnswersAreShownAndAnAnswerOpensInTheReaderAndIsShared() throws Exception {
        registerPlayer("244100004", "Kofi Boateng", true);
        QuizBoardActivity board = startedChallenge();
        playRound(board, i -> i % 2 == 0);
        ResultActivity result = follow(board, ResultActivity.class);
        waitFor(() -> result.resultText.getText().length() > 0);
        assertTrue(result.myResultText.getText().toString().endsWith(": 5"));
        String verdict = result.resultText.getText().toString();
        assertTrue(verdict, verdict.equals(result.getString(R.string.you_won)) || verdict.equals(result.getString(R.string.drawn))
                || verdict.equals(result.getString(R.string.you_loss)));

        result.findViewById(R.id.view_correct_answers).performClick();
        CorrectAnswersActivity answers = follow(result, CorrectAnswersActivity.class);
        waitFor(() -> answers.answerAdapter != null);
        assertEquals(10, answers.answerAdapter.answers.stream().filter(a -> a.getType() == 1).count());
        assertEquals(5, answers.answerAdapter.answers.stream().filter(a -> a.getType() == 1 && a.isMyAnswer()).count());
        layOut(answers.answersList);
        RecyclerView.ViewHolder row = answers.answersList.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.reference).performClick();
        follow(answers, BibleReader.class);
        row.itemView.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(answers).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("*" + answers.answerAdapter.answers.get(0).getQuestion() + "*") && shared.contains("( *A* ) "));
    }

    @Test
    public void saveMeSpendsAKeyToSkipAWrongAnswerAndATimeoutCountsAsWrong() throws Exception {
        registerPlayer("244100010", "Nana Ama", true);
        PrefsManager.getInstance().putInt("game_keys", 2);
        QuizBoardActivity board = startedChallenge();
        waitFor(() -> board.answersBoard.getChildCount() > 0);
        String first = board.questionBoard.getQuestion().getQuestionUID();
        assertNotNull(board.player); // the background music plays while the sound setting is on
        pick(board, false);
        board.findViewById(R.id.post_answer).performClick();
        assertEquals(View.VISIBLE, board.saveMeContainer.getVisibility());
        assertEquals("You still have 2 Keys", board.saveMeText.getText().toString());
        board.findViewById(R.id.save_me_btn).performClick();
        assertEquals(1, PrefsManager.getInstance().readInt("game_keys"));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> board.answersBoard.getChildCount() > 0 && !board.answersBoard.isFrozen()
                && !board.questionBoard.getQuestion().getQuestionUID().equals(first));
        JsonObject saveMe = last("questions@getQuestion");
        assertTrue(saveMe.get("is_save_me").getAsBoolean());
        assertFalse(saveMe.has("answer"));

        String second = board.questionBoard.getQuestion().getQuestionUID();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20500));
        assertEquals(board.getString(R.string.time_out), board.resultMessage.getText().toString());
        assertEquals(View.GONE, board.saveMeContainer.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> board.answersBoard.getChildCount() > 0 && !board.questionBoard.getQuestion().getQuestionUID().equals(second));
        JsonObject timedOut = last("questions@getQuestion");
        assertEquals(second, timedOut.getAsJsonObject("answer").get("question_uid").getAsString());
        assertFalse(timedOut.getAsJsonObject("answer").get("result").getAsBoolean());
    }

    static void pick(QuizBoardActivity board, boolean right) {
        List<Answer> options = board.answersBoard.getAnswers();
        for (int i = 0; i < options.size(); i++) if (options.get(i).isAnswer() == right) { board.answersBoard.getChildAt(i).performClick(); return; }
    }

    static JsonObject last(String action) {
        List<JsonObject> sent = server.received(action);
        return sent.get(sent.size() - 1);
    }
}
