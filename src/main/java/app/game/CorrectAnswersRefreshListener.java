/*
 * Swipe-to-refresh handler that empties the answer list and then reloads the correct answers for
 * the current challenge.
 */
package app.game;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvatro.quiz.CorrectAnswersActivity;

import java.util.ArrayList;

public final class CorrectAnswersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final CorrectAnswersActivity activity;

    public CorrectAnswersRefreshListener(CorrectAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // With no challenge loaded, a refresh does nothing and the list keeps its content.
        if (activity.challenge != null) {
            CorrectAnswersActivity.AnswerAdapter answerAdapter = activity.answerAdapter;
            if (answerAdapter != null) {
                // The list is replaced by a new one, and notifying right away empties the screen
                // before loadCorrectAnswers refills it.
                answerAdapter.answers = new ArrayList<>();
                answerAdapter.notifyDataSetChanged();
            }
            activity.loadCorrectAnswers(activity.challenge);
        }
    }

}
