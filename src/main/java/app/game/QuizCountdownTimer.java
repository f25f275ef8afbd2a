/*
 * Drives the per-question countdown on QuizBoardActivity. While the activity is in the foreground,
 * each tick turns the remaining time into a percentage of totalMillis, sets the timerLine progress
 * and colour band, and writes the seconds as "00:ss". On finish it shows the result, then either
 * offers save-me, when more than one key remains and saveMeEligible is set, or submits the current
 * question with an answer marked wrong.
 */
package app.game;

import android.view.View;
import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;

import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.QuizBoardActivity;
import com.pelvatro.quiz.models.Answer;
import com.pelvatro.quiz.models.Question;
import com.pelvatro.superenglishandhindibible.R;

public class QuizCountdownTimer
extends CountDownTimer {
    /**
     * Full duration in milliseconds, used only as the denominator of the progress percentage; the
     * timer itself runs on the millisInFuture passed to super.
     */
    public final int totalMillis;
    public final QuizBoardActivity activity;

    public QuizCountdownTimer(QuizBoardActivity quizBoardActivity, long l2, long l3, int n2) {
        super(l2, l3);
        this.activity = quizBoardActivity;
        this.totalMillis = n2;
    }

    @Override
    @SuppressLint(value={"SetTextI18n"})
    public void onFinish() {
        // When the activity is not in the foreground, the expiry is dropped entirely: no result
        // and no submission.
        if (this.activity.isInForeground) {
            this.activity.showResult(null);
            if (this.activity.gameStorage.loadGameValue().getKeys() > 1 && this.activity.saveMeEligible) {
                this.activity.saveMeContainer.setVisibility(View.VISIBLE);
                // Cancelling save-me then submits this question as wrong.
                this.activity.currentQuestion = this.activity.questionBoard.getQuestion();
                this.activity.selectedAnswer = new Answer();
                int n2 = this.activity.gameStorage.loadGameValue().getKeys();
                this.activity.cancelTimer();
                this.activity.saveMeText.setText("You still have " + n2 + " " + (n2 > 1 ? "Keys" : "Key"));
                return;
            }
            Question question = this.activity.questionBoard.getQuestion();
            Answer answer = new Answer();
            answer.setIsAnswer(false);
            this.activity.submitAfterDelay(this.activity.buildAnswerPayload(question, answer), null);
        }
    }

    @Override
    @SuppressLint(value={"SetTextI18n"})
    public void onTick(long l2) {
        if (this.activity.isInForeground) {
            // Both values are cut to whole seconds by integer division before becoming doubles.
            // With totalMillis 30000 and 14500 ms left, d2 is 14, d3 is 30, d4 is about 0.467, and
            // percent rounds to 47.
            double d2 = l2 / 1000L;
            double d3 = this.totalMillis / 1000;
            Double.isNaN(d2);
            Double.isNaN(d3);
            Double.isNaN(d2);
            Double.isNaN(d3);
            // remaining seconds as a percentage of the total time
            double d4 = d2 / d3;
            int percent = Math.round((float)(100.0 * d4));
            Logs.d("wowow", d4 + "=" + percent + "@" + d2 + "@" + d3);
            Drawable drawable = this.activity.timerLine.getProgressDrawable();
            this.activity.timerLine.setProgress(percent);
            // 50 and above uses the correct-result colour, 21 to 49 the drawn colour, and 20 and
            // below the loss colour; the 47 above gets the drawn colour.
            if (percent >= 50) {
                drawable.setColorFilter(this.activity.resources.getColor(R.color.correct_result_message_color), PorterDuff.Mode.MULTIPLY);
            } else if (percent > 20) {
                drawable.setColorFilter(this.activity.resources.getColor(R.color.drawn_color), PorterDuff.Mode.MULTIPLY);
            } else {
                drawable.setColorFilter(this.activity.resources.getColor(R.color.loss_color), PorterDuff.Mode.MULTIPLY);
            }
            StringBuilder stringBuilder = new StringBuilder();
            // Pads single digits, so 7 seconds shows as "07" and 14 as "14".
            if (d2 > 9.0) {
                stringBuilder.append((int)d2);
                stringBuilder.append("");
            } else {
                stringBuilder.append("0");
                stringBuilder.append((int)d2);
            }
            String string = stringBuilder.toString();
            try {
                this.activity.timeText.setText("00:" + string);
            }
            catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            }
        }
    }
}
