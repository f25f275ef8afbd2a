/*
 * Shows a quiz question with its answer options and lets the user send a written report about it
 * to the server. onCreate reads the question and its answer list from the intent extras and closes
 * the screen if either is missing. Otherwise it fills the question and answer boards and wires up
 * the send button. onClick checks that a message was typed, shows a progress dialog and sends a
 * request through ApiClient with this activity as the callback. onSuccess and onFailure dismiss
 * the dialog and show a toast, and only a successful response closes the screen.
 */
package com.pelvatro.activities.report_question;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.pelvatro.quiz.components.views.AnswersBoard;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.components.views.QuestionBoard;
import com.pelvatro.quiz.models.Answer;
import com.pelvatro.quiz.models.Question;
import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;

import com.android.volley.VolleyError;
import app.bible.core.ResponseCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportQuestion extends BaseView implements View.OnClickListener, ResponseCallback {

    /**
     * Set only from the extras in onCreate; onClick reads question, so it relies on onCreate
     * having passed its null check.
     */
    public Question question;
    public List<Answer> answers;

    public EditText messageEditText;
    public ProgressDialog progressDialog;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_question);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Bundle bundle = getIntent().getExtras();
        // Both keys must be present, otherwise the fields stay null and the check below closes the
        // activity.
        if (bundle != null && bundle.containsKey("question") && bundle.containsKey("answer")){
            question = bundle.getParcelable("question");
            answers = bundle.getParcelableArrayList("answer");
        }

        if (question == null || answers == null){
            ApiClient.showToast(this, "");
            finish();
            // finish() does not end onCreate, so this return stops the board setup below from
            // using a null question or answer list.
            return;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));

        QuestionBoard questionBoard = findViewById(R.id.question_board);
        AnswersBoard answersBoard = findViewById(R.id.answers_board);

        questionBoard.initializeQuestionBoard(question);
        answersBoard.initializeAnswerOptions(answers);
        answersBoard.showAnswer();

        messageEditText = findViewById(R.id.message);
        findViewById(R.id.send_report).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_report){
            // Trimmed so that input of only spaces counts as empty: "   " shows the fill_all_forms
            // toast and sends nothing.
            String feedBack = messageEditText.getText().toString().trim();
            if (feedBack.isEmpty()){
                ApiClient.showToast(this, getResources().getString(R.string.fill_all_forms));
            }else{
                progressDialog.show();
                JSONObject jsonObject = new JSONObject();
                // A JSONException is only logged, and the request is still sent with whatever keys
                // were added before it.
                try {
                    jsonObject.put("action", "questions@reportQuestion");
                    JSONObject data = new JSONObject();
                    data.put("question_uid", question.getQuestionUID());
                    data.put("message", feedBack);
                    jsonObject.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The reply comes back through onSuccess or onFailure on this activity.
                ApiClient.sendRequest(jsonObject, this);

            }
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        progressDialog.dismiss();
        ApiClient.showToast(this, getResources().getString(R.string.error_has_occured));
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A missing or false "status" is routed through onFailure(null), which only dismisses the
        // dialog and shows the error toast, so the screen stays open for another try.
        if (!response.optBoolean("status")) {
            onFailure(null);
            return;
        }
        progressDialog.dismiss();
        ApiClient.showToast(this, getResources().getString(R.string.feedback_sent_successfully));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
