package com.pelvatro.activities.report_question;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelvatro.quiz.QuizAreaSupport;
import com.pelvatro.quiz.QuizBoardActivity;
import com.pelvatro.quiz.components.views.QuestionBoard;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Q11: reporting the question on the quiz board. */
@RunWith(RobolectricTestRunner.class)
public class ReportQuestionTest extends QuizAreaSupport {

    @Test
    public void theQuestionOnTheBoardIsReportedWithTheMessage() throws Exception {
        registerPlayer("244100009", "Adwoa Nyarko", true);
        QuizBoardActivity board = startedChallenge();
        waitFor(() -> board.answersBoard.getChildCount() > 0);
        String questionUid = board.questionBoard.getQuestion().getQuestionUID();
        board.findViewById(R.id.question_error_reporting_btn).performClick();
        ReportQuestion report = follow(board, ReportQuestion.class);
        assertEquals(questionUid, ((QuestionBoard) report.findViewById(R.id.question_board)).getQuestion().getQuestionUID());

        int reports = server.received("questions@reportQuestion").size();
        report.findViewById(R.id.send_report).performClick();
        assertEquals(report.getString(R.string.fill_all_forms), ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.message)).setText("The answer marked right is wrong");
        report.findViewById(R.id.send_report).performClick();
        waitFor(report::isFinishing);
        assertEquals(report.getString(R.string.feedback_sent_successfully), ShadowToast.getTextOfLatestToast());
        List<JsonObject> sent = server.received("questions@reportQuestion");
        assertEquals(reports + 1, sent.size());
        assertEquals(questionUid, sent.get(reports).get("question_uid").getAsString());
        assertEquals("The answer marked right is wrong", sent.get(reports).get("message").getAsString());
    }
}
