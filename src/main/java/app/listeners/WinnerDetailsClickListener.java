/*
 * Click handler that opens WinnerDetailsActivity for the held quiz winner, passed under the extra
 * key winner.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.pelvatro.MainActivity;
import com.pelvatro.activities.WinnerDetailsActivity;
import com.pelvatro.quiz.models.QuizWinner;

import java.util.Objects;

public final class WinnerDetailsClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final QuizWinner winner;

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = activity;
        QuizWinner quizWinner = winner;
        Objects.requireNonNull(mainActivity);
        Intent intent = new Intent(mainActivity, WinnerDetailsActivity.class);
        // QuizWinner must be Parcelable or Serializable for this putExtra call, since the winner
        // object itself travels inside the intent.
        intent.putExtra("winner", quizWinner);
        mainActivity.startActivity(intent);
    }

    public WinnerDetailsClickListener(MainActivity mainActivity, QuizWinner quizWinner) {
        this.activity = mainActivity;
        this.winner = quizWinner;
    }
}
