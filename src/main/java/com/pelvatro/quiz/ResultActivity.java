/*
 * Shows the outcome of a single quiz challenge, passed in under "challenge_key", as the two scores
 * and a won, drawn, lost or waiting verdict. ResultView fetches the result for the challenge uid
 * and reports back through success or failure. success reads the opponent from the response and
 * fills the head-on view with both players. It then takes the scores from ResultView's public
 * fields. ResultView's timer is cancelled on back, home and destroy, and a delivered native ad is
 * kept so it can be destroyed with the screen.
 */
package com.pelvatro.quiz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.network.ApiClient;
import app.bible.core.PrefsManager;
import app.dialog.LoadingDialog;

import com.pelvatro.ImageViewerActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.HeadOnView;
import com.pelvatro.quiz.components.ResultView;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.quiz.models.User;
import com.pelvatro.superenglishandhindibible.R;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultActivity extends BaseView implements ResultView.OnResponse, View.OnClickListener,
        NativeAdListener, HeadOnView.OnImageViewClickedListener {

    public ResultView resultView;
    public Challenge challenge;
    public HeadOnView headOnView;
    public LoadingDialog progressDialog;
    /**
     * Holds the native ad delivered through onNativeAdLoaded so onDestroy can release it.
     */
    public NativeAdHolder pendingRequest;
    public PrefsManager userSession;
    public TextView myResultText, opponentResultText, resultText;
    public Resources resources;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity_layout);
        setStatus();

        resources = getResources();
        progressDialog = new LoadingDialog(this);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null){
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Config.loadBannerAd(this, (FrameLayout) findViewById(R.id.template_ad), "QuizResultActivity");

        myResultText = findViewById(R.id.my_result_num);
        opponentResultText = findViewById(R.id.opponent_result_num);
        resultText = findViewById(R.id.result_in_text);

        userSession = PrefsManager.getInstance();

        // Without "challenge_key" neither the result view nor the head-on view is set up, so no
        // result is requested and the loading dialog never shows.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("challenge_key")){
            challenge = extras.getParcelable("challenge_key");

            headOnView = findViewById(R.id.head_on_view);
            headOnView.setOnImageViewClickedListener(this);

            progressDialog.showMessage("Loading result...");
            resultView = findViewById(R.id.result_view);
            resultView.setChallengeUID(challenge.getChallengeUID()).setOnResponse(this).initializeResult();
        }

        findViewById(R.id.new_challenge).setOnClickListener(this);
        findViewById(R.id.view_correct_answers).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pendingRequest != null){
            pendingRequest.destroyAd();
        }
        // Stops ResultView's timer so it does not keep running after the screen is gone.
        if (resultView != null) resultView.cancelTimer();
    }

    @Override
    public void onBackPressed() {
        if (resultView != null) resultView.cancelTimer();
        super.onBackPressed();
    }

    @Override
    public void onNativeAdLoaded(NativeAdHolder nativeAd) {
        pendingRequest = nativeAd;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void success(JSONObject data) {
        String title = "";
        progressDialog.dismiss();
        // Stays false if any JSON field is missing, so a malformed response shows the waiting text
        // rather than a verdict.
        boolean ended = false;

        try {
            // The other player is the opponent when this user issued the challenge and the
            // challenger otherwise.
            JSONObject userData = data.getBoolean("is_my_challenge") ? data.getJSONObject("opponent") :
                    data.getJSONObject("challenger");

            User myOpponent = new User();
            myOpponent.setUid(userData.getString("user_uid"));
            myOpponent.setName(userData.getString("name"));
            myOpponent.setPicture(userData.getString("photo"));
            myOpponent.setTitle(challenge.getOpponentTitle());
            ended = data.getBoolean("ended");
            myOpponent.setCountryFlag("");
            title = myOpponent.getTitle() + " " + myOpponent.getName();
            // The head-on view is filled only while both players are unset, so a later call keeps
            // the players it already shows.
            if (headOnView.getUser() == null && headOnView.getOpponent() == null){
                headOnView.setOpponent(myOpponent).setUser(userSession.getUser()).initializeHeadOnView();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Scores come from ResultView's fields, not from this response, so they reflect whatever
        // ResultView stored before calling back.
        int myResultNum = resultView.MY_RESULT_NUM, opponentResultNum = resultView.OPPONENT_RESULT_NUM;
        String you = resources.getString(R.string.you);
        myResultText.setText(Html.fromHtml("<small style='font-size:11px;'>" + you + " " +
                resources.getString(R.string.scored) + ": </small>" + myResultNum));
        String he = resources.getString(R.string.he);
        // The pronoun is taken from the stored user's gender: anything other than male,
        // case-insensitive, gives she.
        if (userSession.getUser() != null && !userSession.getUser().getGender().equalsIgnoreCase("male")){
            he = resources.getString(R.string.she);
        }
        opponentResultText.setText(Html.fromHtml( "<small style='font-size:11px;'>" + he +" " +
                resources.getString(R.string.scored) + ": </small>" + opponentResultNum));

        if (ended){
            // For example, 7 to 5 shows you_won, 5 to 5 shows drawn and 4 to 5 shows you_loss,
            // each with its own colour.
            if (myResultNum > opponentResultNum){
                resultText.setText(resources.getString(R.string.you_won));
                resultText.setTextColor(resources.getColor(R.color.won_color));

            } else if (myResultNum == opponentResultNum){
                resultText.setText(resources.getString(R.string.drawn));
                resultText.setTextColor(resources.getColor(R.color.drawn_color));

            } else {
                resultText.setText(resources.getString(R.string.you_loss));
                resultText.setTextColor(resources.getColor(R.color.loss_color));

            }
        } else {
            // Before the challenge ends the text names the other player by title and name, for
            // example "Waiting for Brother John ...".
            resultText.setText(resources.getString(R.string.waiting_for) + " " + title + " ...");
            resultText.setTextColor(resources.getColor(R.color.white));
        }
    }

    @Override
    public void failure(VolleyError error) {
        progressDialog.dismiss();
        ApiClient.showToast(this, resources.getString(R.string.error_has_occured));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_challenge){
            Intent intent = new Intent(this, ChooseOpponentActivity.class);
            startActivity(intent);
            // Finishing here keeps this screen off the back stack, so leaving the new challenge
            // does not return to the old result.
            finish();
        } else if (v.getId() == R.id.view_correct_answers){
            Intent intent = new Intent(this, CorrectAnswersActivity.class);
            // The whole Challenge object goes under the "challenge_uid" key, so
            // CorrectAnswersActivity must read that key as a parcelable.
            intent.putExtra("challenge_uid", challenge);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            resultView.cancelTimer();
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Config.setLanguageForApp(this);
    }

    @Override
    public void onImageViewLarge(String currentImagePath, View imageView) {
        // Opens the tapped player picture full screen, with the tapped view passed along as the
        // source view.
        ImageViewerActivity.start(this, currentImagePath, imageView);
    }
}
