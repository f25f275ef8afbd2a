package com.pelvatro.activities.report_question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelvatro.quiz.HeadOnActivity;
import com.pelvatro.quiz.QuizAreaSupport;
import com.pelvatro.quiz.QuizBoardActivity;
import com.pelvatro.quiz.components.views.QuestionBoard;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Reporting the question on the quiz board, and coming back to it. */
@RunWith(RobolectricTestRunner.class)
public class ReportQuestionTest extends QuizAreaSupport {

    @Test
    public void theQuestionOnTheBoardIsReportedWithTheMessageAndTheBoardCarriesOn() throws Exception {
        registerPlayer("244100009", "Adwoa Nyarko", true);
        HeadOnActivity headOn = headOnWithFirstSuggestion();
        headOn.startChallengeButton.performClick();
        waitFor(() -> shadowOf(headOn).peekNextStartedActivity() != null);
        ActivityController<QuizBoardActivity> shown = Robolectric.buildActivity(QuizBoardActivity.class, shadowOf(headOn).getNextStartedActivity()).setup();
        QuizBoardActivity board = shown.get();
        waitFor(() -> board.answersBoard.getChildCount() > 0);
        String questionUid = board.questionBoard.getQuestion().getQuestionUID();
        board.findViewById(R.id.question_error_reporting_btn).performClick();
        shown.pause();
        ReportQuestion report = follow(board, ReportQuestion.class);
        assertEquals(questionUid, ((QuestionBoard) report.findViewById(R.id.question_board)).getQuestion().getQuestionUID());

        report.findViewById(R.id.send_report).performClick();
        assertEquals(report.getString(R.string.fill_all_forms), ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.message)).setText("The answer marked right is wrong");
        // a report the server turns down is not taken as sent
        System.setProperty("stubserver.fail_action", "questions@reportQuestion");
        try {
            report.findViewById(R.id.send_report).performClick();
            waitFor(() -> report.getString(R.string.error_has_occured).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("stubserver.fail_action");
        }
        assertFalse(report.isFinishing());
        int reports = server.received("questions@reportQuestion").size();
        report.findViewById(R.id.send_report).performClick();
        waitFor(report::isFinishing);
        assertEquals(report.getString(R.string.feedback_sent_successfully), ShadowToast.getTextOfLatestToast());
        List<JsonObject> sent = server.received("questions@reportQuestion");
        assertEquals(reports + 1, sent.size());
        assertEquals(questionUid, sent.get(reports).get("question_uid").getAsString());
        assertEquals("The answer marked right is wrong", sent.get(reports).get("message").getAsString());

        // back on the board the question is still open; the next one is timed again
        shown.resume();
        assertTrue(server.received("questions@postWrongAnswer").stream().noneMatch(d -> d.get("challenge_uid").getAsString().equals(board.challenge.getChallengeUID())));
        board.answersBoard.getChildAt(0).performClick();
        board.findViewById(R.id.post_answer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitFor(() -> board.answersBoard.getChildCount() > 0 && !board.answersBoard.isFrozen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20500));
        assertEquals(board.getString(R.string.time_out), board.resultMessage.getText().toString());
    }
}
