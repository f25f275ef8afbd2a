package app.game;

import android.view.View;

import com.pelvatro.quiz.QuizBoardActivity;
import com.pelvatro.superenglishandhindibible.R;

import org.json.JSONObject;

public final class QuizBoardResetRunnable implements Runnable {

    public final QuizBoardActivity activity;
    public final JSONObject json;

    public QuizBoardResetRunnable(QuizBoardActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final void run() {
        // Exit animations start first. Text, question and answer state are then cleared.
        // fetchQuestion runs last so the new question goes into emptied views. json is passed on
        // unchanged, including null.
        activity.animateView(activity.questionBoard, R.anim.from_middle_to_left);
        activity.animateView(activity.answersBoard, R.anim.from_middle_to_left);
        activity.saveMeContainer.setVisibility(View.GONE);
        activity.animateView(activity.timerLine, R.anim.from_top_to_bottom);
        activity.animateView(activity.resultMessage, R.anim.from_top_to_bottom);
        activity.resultMessage.setText("");
        activity.questionBoard.resetQuestion();
        activity.answersBoard.resetAnswer();
        activity.answersBoard.reset();
        activity.answersBoard.clear();
        activity.questionBoard.clear();
        activity.fetchQuestion(json);
    }

}
