/*
 * Shows the live result of a challenge in a three-column grid: the user's answers, the labels Q 1
 * to Q 10, and the opponent's answers. Call setChallengeUID, and optionally setOnResponse, before
 * initializeResult. initializeResult creates the columns, sends one request at once and starts a
 * Timer that sends another every 3 s after a 6 s delay. Each status-true response recounts the
 * public counters from at most ten answers per side. It builds each column the first time, and
 * afterwards refreshes only the opponent column. Polling stops when a response reports the
 * challenge has ended.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import app.bible.core.PrefsManager;
import app.bible.core.ResponseCallback;

import com.pelvatro.quiz.models.ResultScore;
import com.pelvatro.quiz.models.User;
import com.pelvatro.superenglishandhindibible.R;

import com.android.volley.VolleyError;

import app.network.ApiClient;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultView extends GridLayout implements ResponseCallback {
    private Context context;

    /**
     * These counters are reset and recomputed on every status-true response, and each side is
     * capped at ten answers.
     */
    public int MY_RESULT_NUM = 0;
    public int OPPONENT_RESULT_NUM = 0;
    /**
     * Holds the challenge_in_progress string while the opponent has no answers yet, and is empty
     * otherwise.
     */
    public String waiting = "";
    public int MY_NUMBER_OF_QUESTIONS_ANSWERED = 0;
    public int OPPONENT_NUMBER_OF_QUESTIONS_ANSWERED = 0;

    private String challengeUID;
    private ResultScore myScore;
    private ResultScore opponentScore;
    private LinearLayout myLinearLayout;
    private LinearLayout opponentLinearLayout;
    private LinearLayout qNumbers;
    /**
     * Both are created by initializeResult and set back to null by cancelTimer.
     */
    private Timer timer;
    private TimerTask timerTask;
    private OnResponse onResponse;

    public ResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public ResultView(Context context) {
        super(context);
        this.context = context;
    }

    public ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Only the first message is used. When it is absent or empty, the row shows the correct or
     * wrong text, colour and background chosen by the JSON "result" flag, and a missing flag
     * throws JSONException. A non-empty message is shown in white with no background. direction
     * true right-aligns the text; the opponent column uses it.
     */
    private void createTextView(JSONObject jsonObject, LinearLayout linearLayout, boolean direction, String... messages) throws JSONException {
        String message = "";
        if (messages.length > 0) {
            message = messages[0];
        }

        TextView textView = new TextView(context);
        setPadding(textView);

        if (message.isEmpty()) {
            if (jsonObject.getBoolean("result")) {
                textView.setText(context.getResources().getString(R.string.correct_message));
                textView.setTextColor(context.getResources().getColor(R.color.green_mambar));
                textView.setBackgroundResource(R.drawable.result_answer_correct_background);
            } else {
                textView.setText(context.getResources().getString(R.string.wrong_message));
                textView.setTextColor(context.getResources().getColor(R.color.colorRed));
                textView.setBackgroundResource(R.drawable.result_answer_wrong_background);
            }
        } else {
            textView.setText(message);
            textView.setTextColor(context.getResources().getColor(R.color.white));
        }

        //align text
        if (direction)
            textView.setGravity(Gravity.END);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        layoutParams.bottomMargin = 5;

        textView.setLayoutParams(layoutParams);
        linearLayout.addView(textView);
    }

    /**
     * Sends {"action": "challenge@getResult", "data": {"challenge_uid", "user_uid"}}. Scheduled
     * calls run on the Timer's thread. If no user is stored, requireNonNull throws and the catch
     * below skips this round.
     */
    private void getLiveResult() {
        try {
            //create a JSON object
            JSONObject data = new JSONObject();
            data.put("action", "challenge@getResult");
            JSONObject postData = new JSONObject();
            postData.put("challenge_uid", getChallengeUID());
            User user = PrefsManager.getInstance().getUser();
            Objects.requireNonNull(user);
            // Concatenating with "" turns a null uid into the text null, so the key is always
            // present.
            postData.put("user_uid", "" + user.getUid());
            data.put("data", postData);

            //send data to the server
            ApiClient.sendRequest(data, this);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void setPadding(TextView textView) {
        //set padding
        int paddingLR = 10;
        int paddingTB = 5;
        textView.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
    }

    /**
     * The task is cancelled only inside the timer check, so a second call does nothing.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }
    }

    public String getChallengeUID() {
        return challengeUID;
    }

    public OnResponse getOnResponse() {
        return onResponse;
    }

    /**
     * Rebuilds all three columns empty, so the first response after this call builds them from
     * scratch.
     */
    public void initializeResult() {
        myLinearLayout = new LinearLayout(context);
        qNumbers = new LinearLayout(context);
        opponentLinearLayout = new LinearLayout(context);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                getLiveResult();
            }
        };

        // The first scheduled poll runs at 6 s and later polls every 3 s. With the direct call
        // below, requests go out at 0, 6, 9, 12 s and so on.
        timer.scheduleAtFixedRate(timerTask, 6000, 3000);

        // One row with three columns. The views are added at indices 0, 1 and 2 below, so they
        // fill the columns left to right.
        setRowCount(1);
        setColumnCount(3);

        getLiveResult();
    }

    /**
     * The timer keeps polling after a failure; only an ended response stops it.
     */
    @Override
    public void onFailure(VolleyError error) {
        if (getOnResponse() != null) {
            getOnResponse().failure(error);
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.has("status") && response.getBoolean("status")) {
                JSONObject data = response.getJSONObject("data");
                JSONArray myAnswers = data.getJSONArray("my_answers");
                JSONArray opponentAnswers = data.getJSONArray("opponent_answers");
                // ended is read from the top level of the response, not from data. If it is
                // missing, JSONException aborts the whole update before the counters are touched.
                boolean ended = response.getBoolean("ended");

                // Resetting first keeps repeated polls from adding to the previous counts.
                MY_RESULT_NUM = 0;
                OPPONENT_RESULT_NUM = 0;
                MY_NUMBER_OF_QUESTIONS_ANSWERED = 0;
                OPPONENT_NUMBER_OF_QUESTIONS_ANSWERED = 0;

                for (int i = 0; i < myAnswers.length(); i++) {
                    JSONObject jsonObject = myAnswers.getJSONObject(i);
                    MY_NUMBER_OF_QUESTIONS_ANSWERED++;
                    if (jsonObject.getBoolean("result")) {
                        MY_RESULT_NUM++;
                    }
                    // Stopping at index 9 caps the count at ten. For example, 12 answers with 8
                    // correct among the first ten give 10 answered and 8 correct.
                    if (i == 9) {
                        break;
                    }
                }

                for (int i = 0; i < opponentAnswers.length(); i++) {
                    JSONObject jsonObject = opponentAnswers.getJSONObject(i);
                    OPPONENT_NUMBER_OF_QUESTIONS_ANSWERED++;
                    if (jsonObject.getBoolean("result")) {
                        OPPONENT_RESULT_NUM++;
                    }
                    if (i == 9) {
                        break;
                    }
                }

                // This column is built only while it is empty, so it is filled once from the first
                // status-true response and never refreshed.
                if (myLinearLayout.getChildCount() < 1) {
                    myLinearLayout.setOrientation(LinearLayout.VERTICAL);

                    // Integer.MIN_VALUE is GridLayout.UNDEFINED, which lets the grid place the
                    // view itself. Column weights of 3, 1 and 3 give each answer column three
                    // times the width of the label column.
                    LayoutParams layoutParams = new LayoutParams(
                            GridLayout.spec(Integer.MIN_VALUE, GridLayout.FILL, 1f),
                            GridLayout.spec(Integer.MIN_VALUE, GridLayout.FILL, 3f)
                    );

                    myLinearLayout.setLayoutParams(layoutParams);

                    //loop through the questions and create textviews
                    for (int i = 0; i < myAnswers.length(); i++) {
                        JSONObject jsonObject = myAnswers.getJSONObject(i);
                        createTextView(jsonObject, myLinearLayout, false);
                        if (i == 9) {
                            break;
                        }
                    }

                    int totalQuestions = 10;
                    // Pads the column to ten rows with answers marked wrong. For example, 4
                    // answers give 4 real rows and 6 placeholders. More than ten answers make this
                    // negative, so no placeholders are added.
                    int questionsToAdd = totalQuestions - myAnswers.length();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", false);

                    for (int i = 0; i < questionsToAdd; i++) {
                        createTextView(jsonObject, myLinearLayout, false);
                        if (i == 9) break;
                    }
                    //add to the linear layout
                    this.addView(myLinearLayout, 0);
                }

                if (qNumbers.getChildCount() < 1) {
                    //attach text views to qNumbers
                    qNumbers.setOrientation(LinearLayout.VERTICAL);
                    LayoutParams layoutParams = new LayoutParams(
                            GridLayout.spec(Integer.MIN_VALUE, GridLayout.FILL, 1f),
                            GridLayout.spec(Integer.MIN_VALUE, GridLayout.FILL, 1f)
                    );

                    qNumbers.setLayoutParams(layoutParams);
                    //create textViews
                    for (int i = 0; i < 10; i++) {
                        TextView textView = new TextView(context);
                        textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
                        setPadding(textView);
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        //set text
                        textView.setText("Q " + (i + 1));

                        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );

                        // This overrides the padding that setPadding applied a few lines above.
                        textView.setPadding(0, 5, 0, 5);
                        labelParams.bottomMargin = 5;
                        textView.setLayoutParams(labelParams);

                        qNumbers.addView(textView);
                    }
                    //add to the gridlayout
                    this.addView(qNumbers, 1);
                }

                if (opponentLinearLayout.getChildCount() < 1) {
                    opponentLinearLayout.setOrientation(LinearLayout.VERTICAL);

                    LayoutParams layoutParams = new LayoutParams(
                            GridLayout.spec(Integer.MIN_VALUE, GridLayout.FILL, 1f),
                            GridLayout.spec(Integer.MIN_VALUE, GridLayout.FILL, 3f)
                    );

                    opponentLinearLayout.setLayoutParams(layoutParams);

                    //looping and adding textviews to opponent linear layout
                    for (int i = 0; i < opponentAnswers.length(); i++) {
                        JSONObject jsonObject = opponentAnswers.getJSONObject(i);
                        createTextView(jsonObject, opponentLinearLayout, true);
                        if (i == 9) {
                            break;
                        }
                    }

                    int questionsToAdd = 10 - opponentAnswers.length();
                    // Only an opponent with zero answers gets placeholder rows showing the
                    // in-progress text. For example, 3 answers leave 7 placeholders with an empty
                    // message, so they render as wrong.
                    waiting = questionsToAdd >= 10 ? context.getResources().getString(R.string.challenge_in_progress) : "";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", false);

                    for (int i = 0; i < questionsToAdd; i++) {
                        createTextView(jsonObject, opponentLinearLayout, true, waiting);
                        if (i == 9) break;
                    }
                    //add to the grid layout
                    this.addView(opponentLinearLayout, 2);
                } else {
                    // Later polls rewrite the first N opponent rows in place, using the won and
                    // loss colours instead of the green and red used when the column was first
                    // built. Rows beyond N keep their placeholder look.
                    for (int i = 0; i < opponentAnswers.length(); i++) {
                        JSONObject jsonObject = opponentAnswers.getJSONObject(i);
                        TextView textView = (TextView) opponentLinearLayout.getChildAt(i);
                        if (jsonObject.getBoolean("result")) {
                            textView.setText(context.getResources().getString(R.string.correct_message));
                            textView.setTextColor(context.getResources().getColor(R.color.won_color));
                            textView.setBackgroundResource(R.drawable.result_answer_correct_background);
                        } else {
                            textView.setText(context.getResources().getString(R.string.wrong_message));
                            textView.setTextColor(context.getResources().getColor(R.color.loss_color));
                            textView.setBackgroundResource(R.drawable.result_answer_wrong_background);
                        }

                        if (i == 9) {
                            break;
                        }
                    }
                }

                // The current response is still fully processed; cancelling only stops later
                // polls.
                if (ended) {
                    cancelTimer();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after every success callback, including a false status or a parse error, so the
        // listener sees each raw response.
        if (getOnResponse() != null) {
            getOnResponse().success(response);
        }
    }

    public ResultView setChallengeUID(String challengeUID) {
        this.challengeUID = challengeUID;
        return this;
    }

    public ResultView setMyScore(ResultScore myScore) {
        this.myScore = myScore;
        return this;
    }

    public ResultView setOnResponse(OnResponse onResponse) {
        this.onResponse = onResponse;
        return this;
    }

    public ResultView setOpponentScore(ResultScore opponentScore) {
        this.opponentScore = opponentScore;
        return this;
    }

    public interface OnResponse {
        void success(JSONObject response);

        void failure(VolleyError error);
    }
}
