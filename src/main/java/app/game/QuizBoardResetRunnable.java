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
        // showQuestion runs last so the new question goes into emptied views. json is passed on
        // unchanged, including null.
        activity.animateView(activity.questionView, R.anim.from_middle_to_left);
        activity.animateView(activity.answerView, R.anim.from_middle_to_left);
        activity.resultView.setVisibility(View.GONE);
        activity.animateView(activity.headerView, R.anim.from_top_to_bottom);
        activity.animateView(activity.statusText, R.anim.from_top_to_bottom);
        activity.statusText.setText("");
        activity.questionView.resetQuestion();
        activity.answerView.resetAnswer();
        activity.answerView.reset();
        activity.answerView.clear();
        activity.questionView.clear();
        activity.showQuestion(json);
    }

}
