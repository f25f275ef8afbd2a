/*
 * Builds a share text from a correct answer's question and its options, labelled A to D, and hands
 * it to the adapter's share method. If the options cannot be read, an error toast is shown
 * instead.
 */
package app.game;

import android.view.View;

import app.network.ApiClient;

import com.pelvatro.dataModels.CorrectAnswer;
import com.pelvatro.quiz.CorrectAnswersActivity;
import com.pelvatro.superenglishandhindibible.R;

import org.json.JSONArray;
import org.json.JSONException;

public final class ShareAnswerClickListener implements View.OnClickListener {

    public final CorrectAnswer correctAnswer;
    public final CorrectAnswersActivity.AnswerAdapter adapter;

    public ShareAnswerClickListener(CorrectAnswersActivity.AnswerAdapter adapter, CorrectAnswer correctAnswer) {
        this.adapter = adapter;
        this.correctAnswer = correctAnswer;
    }

    @Override
    public final void onClick(View v) {
        // Only four labels exist, so a fifth option throws ArrayIndexOutOfBoundsException and
        // shows error code 2.
        String[] letters = {"A", "B", "C", "D"};
        try {
            JSONArray possibleAnswers = correctAnswer.getPossibleAnswers();
            StringBuilder builder = new StringBuilder();
            builder.append("Hello! Answer this Bible Quiz Challenge I answered in Super Bible App.\n\n");
            // Asterisks wrap the question and each letter, the markup some chat apps use for bold
            // text.
            builder.append("*");
            builder.append(correctAnswer.getQuestion());
            builder.append("*");
            builder.append("\n\n");
            // Example: options Noah and Moses give the lines ( *A* ) Noah and ( *B* ) Moses, each
            // followed by a blank line.
            for (int i = 0; i < possibleAnswers.length(); i++) {
                builder.append("( *");
                builder.append(letters[i]);
                builder.append("* ) ");
                builder.append(possibleAnswers.getJSONObject(i).getString("text"));
                builder.append("\n\n");
            }
            adapter.shareText(builder.toString());
        } catch (JSONException e) {
            // Code 1 means the options could not be read from JSON, such as a missing text field;
            // code 2 means there were more than four options.
            e.printStackTrace();
            ApiClient.showToast(adapter.activity, adapter.activity.getResources().getString(R.string.error_has_occurred) + ". code: 1");
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            ApiClient.showToast(adapter.activity, adapter.activity.getResources().getString(R.string.error_has_occurred) + ". code: 2");
        }
    }

}
