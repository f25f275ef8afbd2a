/*
 * Runs one quiz challenge against an opponent by exchanging JSON requests with the server through
 * ApiClient and showing each returned question on a question board and an answer board.
 * fetchQuestion sends a payload and keeps it in lastPayload; onSuccess starts the looping
 * background music, fills the boards and the prize banner; onFailure resends the same payload up
 * to three times. The question board reports its duration through onSetUp, which starts the
 * countdown. Posting an answer shows the result, may offer a "save me" that spends a key, and then
 * submitAfterDelay freezes the answers and posts a QuizBoardResetRunnable carrying the next
 * payload. Leaving the screen, except to report a question, sends a failed answer and closes the
 * activity, and a response holding "results" opens ResultActivity.
 */
package com.pelvatro.quiz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvatro.activities.report_question.ReportQuestion;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.components.views.AnswersBoard;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.components.views.QuestionBoard;
import com.pelvatro.quiz.models.Answer;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.quiz.models.GamePrize;
import com.pelvatro.quiz.models.GameValue;
import com.pelvatro.quiz.models.Question;
import com.pelvatro.quiz.models.User;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.network.ApiClient;

import com.android.volley.VolleyError;
import app.game.QuizBoardResetRunnable;
import app.game.QuizBoardClearRunnable;
import app.game.RawResourceDataSourceFactory;
import app.game.QuizCountdownTimer;
import app.game.state.GameStore;
import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.bible.core.ResponseCallback;
import app.bible.core.PrefsManager;
import app.core.Callback;

import tyrantgit.explosionfield.ExplosionField;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizBoardActivity extends BaseView implements View.OnClickListener, ResponseCallback, QuestionBoard.OnQuestionSetUpFinishListener, NativeAdListener, Callback {

    /**
     * Lower bound used when checking the length of the returned question array and when picking a
     * random array index.
     */
    public static final int ZERO = 0;

    public QuestionBoard questionBoard;
    public AnswersBoard answersBoard;

    public ProgressBar timerLine;

    /**
     * Most recent request sent by fetchQuestion, which onFailure resends as it is on each retry.
     */
    public JSONObject lastPayload;
    public CountDownTimer timer;
    public TextView timeText;

    public TextView resultMessage;
    public Resources resources;
    public LinearLayout postAnswerButton;
    public ConstraintLayout buttonsContainer, prizeContainer;
    public Answer selectedAnswer;
    public Question currentQuestion;
    public TextView questionCountText;
    public SimpleExoPlayer player;
    public TextView coinsText, keysText, saveMeAttemptText, saveMeText;
    public ImageView coinsIcon, keyIcon, priceImage;
    public GameStore gameStorage;

    public User opponent;
    public Challenge challenge;
    public ProgressBar progressBar;
    public TextView mySampleScoreText, opponentSampleScoreText, prizeText;
    public ConstraintLayout saveMeContainer;

    /**
     * Attached to the window in onCreate; showPrizeDialog uses it to blow up the prize container.
     */
    public ExplosionField windowAttacher;
    public PrefsManager session;
    /**
     * Cleared in onPause and set again in onResume; onSuccess reads it to decide between starting
     * the music and stopping the player.
     */
    public boolean isInForeground = true;
    /**
     * Count of resends for the current payload, reset to zero by every successful response.
     */
    public int retryCount = 0;
    /**
     * Starts true and is overwritten by the server's "save_me_eligible" flag; the post-answer
     * branch offers a save only while it is true.
     */
    public boolean saveMeEligible= true;
    public FrameLayout adContainer;

    /**
     * Ad holder handed over by onNativeAdLoaded, kept only so onDestroy can destroy the ad.
     */
    public NativeAdHolder pendingCallback;
    /**
     * Prize parsed by showPrize for the current question and set to null when a response has no
     * prize; showResult awards it on a correct answer, and showPrizeDialog does nothing without
     * it.
     */
    public GamePrize prize;
    /**
     * Set just before ReportQuestion is opened so that onPause keeps the game open and sends no
     * failed answer; buildQuestionRequest sets it back to false.
     */
    public boolean isReportingQuestion = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_board_layout);
        adContainer = findViewById(R.id.template_ad);
        setStatus();

        ConstraintLayout root = findViewById(R.id.root);
        ImageView dimView = findViewById(R.id.bottom_image_decorator);

        windowAttacher = ExplosionField.attach2Window(this);

        session = PrefsManager.getInstance();

        Config.logFBEvent(this, "Quiz Play");

        priceImage = findViewById(R.id.price_img);

        prizeContainer = findViewById(R.id.prize_container);
        saveMeContainer = findViewById(R.id.save_me_container);
        ConstraintLayout congratulationMessage = findViewById(R.id.game_completed_cnt);
       prizeText = findViewById(R.id.prize_text);

        questionCountText = findViewById(R.id.number_of_questions);
        saveMeAttemptText = findViewById(R.id.save_me_attempt);

        resources = getResources();

        // Keeps the display on while a timed question is shown.
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Load game values.
        gameStorage = GameStore.getInstance();
        gameStorage.loadGameValue();

        // Hides the save-me attempt counter when the player has no key to spend.
        if (gameStorage.loadGameValue().getKeys() < 1) {
            saveMeAttemptText.setVisibility(View.GONE);
        }

        //Group extras
        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            if (extras.containsKey("opponent_key")) {
                opponent = extras.getParcelable("opponent_key");
            }

            if (extras.containsKey("challenge_key")) {
                challenge = extras.getParcelable("challenge_key");
            }

            if (opponent != null) {
                // Uses only the first space-separated word of the opponent's name, so "Ana Lee"
                // gives "Ana's" plus the score label; the generic opponent label remains only when
                // the split gives no words at all, as for a name made only of spaces.
                String[] split = opponent.getName().split("\\ ");
                String ss = resources.getString(R.string.opponent) + " " + resources.getString(R.string.score);

                if (split.length > 0) {
                    ss = split[0] + "'s " + resources.getString(R.string.score);
                }

                final TextView opponentScoreText = findViewById(R.id.opponent_name_on_score);
                opponentScoreText.setText(ss);
            }
        }

        ConstraintLayout adLoaderLayout = findViewById(R.id.ad_loader);

        Config.loadBannerAd(this, findViewById(R.id.template_ad), "QuizBoardActivity");

        progressBar = findViewById(R.id.progress_bar);

        mySampleScoreText = findViewById(R.id.my_sample_score_tv);
        opponentSampleScoreText = findViewById(R.id.opponent_sample_score_tv);

        timerLine = findViewById(R.id.timer_line);
        questionBoard = findViewById(R.id.question_board);
        questionBoard.setOnQuestionSetUpFinishListener(this);
        answersBoard = findViewById(R.id.answers_board);
        coinsText = findViewById(R.id.number_of_coins);
        keysText = findViewById(R.id.number_of_keys);


        // Needs coinsText and keysText, which are found just above.
        refreshBalanceViews();

        coinsIcon = findViewById(R.id.coins_icon);
        keyIcon = findViewById(R.id.key_icon);
        saveMeText = findViewById(R.id.save_me_text);

        // Raises the answer board above its siblings on API 21 and later, where elevation is
        // supported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            answersBoard.setZ(10);
        }

        timeText = findViewById(R.id.time);
        resultMessage = findViewById(R.id.result_message);
        postAnswerButton = findViewById(R.id.post_answer);
        buttonsContainer = findViewById(R.id.btn_cnt);

        postAnswerButton.setOnClickListener(this);
        findViewById(R.id.save_me_btn_cancel).setOnClickListener(this);
        findViewById(R.id.save_me_btn).setOnClickListener(this);
        findViewById(R.id.question_error_reporting_btn).setOnClickListener(this);

        // The first request of the game is never a save-me request.
        fetchQuestion(buildQuestionRequest(false));
    }

    @Override
    public void onDestroy() {
        cancelTimer();
        releasePlayer();
        if (pendingCallback != null) {
            pendingCallback.destroyAd();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Setting player to null lets onSuccess build a fresh player for the next question.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.release();
            player.setPlayWhenReady(false);
            player.stop();
            player.seekTo(0);
            player = null;
        }
    }

    /**
     * A null answer is treated as a timeout. A correct answer hides the prize banner and adds the
     * prize to the stored coins or keys before refreshing both labels; a wrong answer or a timeout
     * plays the wrong sound and explodes the prize through showPrizeDialog. The result text
     * animates in all three cases.
     */
    public final void showResult(Answer answer) {
        if (answer == null) {
            resultMessage.setText(resources.getString(R.string.time_out));
            resultMessage.setTextColor(resources.getColor(R.color.error_result_message_color));
            Config.playSound(QuizBoardActivity.this, R.raw.sound_wrong);

            showPrizeDialog();
        } else if (answer.isAnswer()) {
            prizeContainer.setVisibility(View.GONE);
            resultMessage.setText(pickRandomString(R.array.correct_emojis));
            resultMessage.setTextColor(resources.getColor(R.color.darkColor));
            Config.playSound(QuizBoardActivity.this, R.raw.sound_correct);

            //Give out prize
            if (prize != null && prize.getType() != null) {
                // A prize type other than coins or keys adds nothing, but the balance labels are
                // still refreshed.
                if (prize.getType().equalsIgnoreCase("coins")) {
                    gameStorage.incrementCounter("game_coins", prize.getAmount());
                    ApiClient.animateIcon(QuizBoardActivity.this, coinsIcon);
                } else if (prize.getType().equalsIgnoreCase("keys")) {
                    gameStorage.incrementCounter("game_keys", prize.getAmount());
                    ApiClient.animateIcon(QuizBoardActivity.this, keyIcon);
                }

                GameValue values = gameStorage.loadGameValue();
                coinsText.setText(String.valueOf(values.getCoins()));
                keysText.setText(String.valueOf(values.getKeys()));
            }
        } else {
            // If the answer is wrong
            resultMessage.setText(pickRandomString(R.array.wrong_emojis));
            resultMessage.setTextColor(resources.getColor(R.color.darkColor));
            Config.playSound(QuizBoardActivity.this, R.raw.sound_wrong);

            showPrizeDialog();
        }

        animateView(resultMessage, R.anim.from_bottom_to_middle);
    }

    @Override
    public void onBackPressed() {
        cancelTimer();
        releasePlayer();
        super.onBackPressed();
    }

    @Override
    public void onNativeAdLoaded(NativeAdHolder callback) {
        pendingCallback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_answer:
                // Posting with no option selected does nothing and leaves the timer running.
                if (answersBoard.getAnswer() == null) { // Nothing has been chosen yet!
                    return;
                }

                cancelTimer();
                // A frozen board means an answer has already been submitted, so further taps do
                // nothing past cancelling the timer.
                if (!answersBoard.isFrozen()) {
                    selectedAnswer = answersBoard.getAnswer();
                    currentQuestion = questionBoard.getQuestion();
                    showResult(selectedAnswer);


                    // A save is offered only when the player holds at least one key, the answer is
                    // wrong and the server marked the question eligible; otherwise the answer goes
                    // out after the default 2000 ms delay chosen by passing null. For example,
                    // with 1 key the text reads "You still have 1 Key", and with 3 it reads "You
                    // still have 3 Keys".
                    if (gameStorage.loadGameValue().getKeys() > 0 && !selectedAnswer.isAnswer() && saveMeEligible) {
                        saveMeContainer.setVisibility(View.VISIBLE);
                        int keys = gameStorage.loadGameValue().getKeys();
                        saveMeText.setText(
                                "You still have " + keys + " " + (keys > 1 ? "Keys" : "Key")
                        );
                    } else {
                        submitAfterDelay(buildAnswerPayload(currentQuestion, selectedAnswer), null);
                    }
                }
                break;

            // Declining the save sends the wrong answer kept by the post-answer branch at once,
            // with a delay of 0.
            case R.id.save_me_btn_cancel:
                cancelTimer();
                saveMeContainer.setVisibility(View.GONE);

                submitAfterDelay(buildAnswerPayload(currentQuestion, selectedAnswer), 0);
                break;

            case R.id.save_me_btn:
                //Deduct the keys
                cancelTimer();
                saveMeContainer.setVisibility(View.GONE);
                // Reads and writes the key count straight through GameStore.prefs under
                // "game_keys"; with 3 keys the stored count becomes 2. The wrong answer is not
                // sent; a new question is requested with is_save_me set to true instead.
                int keys = GameStore.prefs.readInt("game_keys");
                GameStore.prefs.putInt(
                        "game_keys",
                        Math.abs(keys - 1)
                );
                refreshBalanceViews();

                submitAfterDelay(buildQuestionRequest(true), 0);
                break;
            // The flag is set before startActivity so the onPause that follows keeps this activity
            // alive; the answer list is copied into an ArrayList so it can go into the intent as
            // an extra.
            case R.id.question_error_reporting_btn:
                isReportingQuestion = true;
                Intent supportIntent = new Intent(this, ReportQuestion.class);
                supportIntent.putExtra("question", questionBoard.getQuestion());

                ArrayList<Answer> ans = new ArrayList<>(answersBoard.getAnswers());
                supportIntent.putExtra("answer", ans);
                startActivity(supportIntent);
        }
    }

    @Override
    public void onPause() {
        cancelTimer();
        releasePlayer();

        if (!isReportingQuestion) {
            JSONObject req = buildQuestionRequest(false);
            try {
                req.put("action", "questions@postWrongAnswer");
                JSONObject data = req.getJSONObject("data");
                JSONObject object = new JSONObject();
                object.put("question_uid", questionBoard.getQuestion().getQuestionUID());
                object.put("result", false);

                data.put("answer", object);
                data.put("time_used", 0);
                data.put("is_save_me", false);

                req.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            ApiClient.sendRequest(req, null);
            finish();
        }

        isInForeground = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isInForeground = true;
        // Applies the app language again each time the screen comes back into view.
        Config.setLanguageForApp(this);
    }

    /**
     * Does nothing, and shows no progress bar, when the challenge, the opponent or the logged-in
     * user is missing; otherwise keeps the payload so onFailure can resend it.
     */
    public final void fetchQuestion(JSONObject payload) {
        if (challenge == null || opponent == null) {
            return;
        }

        if (session.getUser() == null) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        lastPayload = payload;
        ApiClient.sendRequest(payload, this);
    }

    @Override
    public void onSuccess(JSONObject data) {
        retryCount = 0;
        progressBar.setVisibility(View.GONE);

        if (isInForeground) {
            if (player == null && session.isBackgroundSoundOn()) {
                player = ExoPlayerFactory.newSimpleInstance(this);

                Uri rawResourceDataSourceUri = RawResourceDataSource.buildRawResourceUri(R.raw.beat1);
                DataSpec dataSpec = new DataSpec(rawResourceDataSourceUri);
                final RawResourceDataSource raw = new RawResourceDataSource(this);
                try {
                    // Opening the source first lets raw.getUri() return the resource URI for the
                    // media source built below; a failure to open is only logged.
                    raw.open(dataSpec);
                } catch (RawResourceDataSource.RawResourceDataSourceException e) {
                    e.printStackTrace();
                }
                RawResourceDataSourceFactory factory = new RawResourceDataSourceFactory(raw);
                ExtractorMediaSource extractorMediaSource = new ExtractorMediaSource(raw.getUri(), factory, new DefaultExtractorsFactory(), null, null);
                // Wrapping the source makes the beat repeat without end until the player is
                // released.
                final LoopingMediaSource mediaSource = new LoopingMediaSource(extractorMediaSource);
                player.prepare(mediaSource);
                player.setPlayWhenReady(true);
            }
        } else {
            if (player != null) {
                player.setPlayWhenReady(false);
                player.stop(true);
                player.release();
                return;
            }
        }

        // Lets the player pick and post again after submitAfterDelay froze the board.
        answersBoard.unfreeze();

        try {
            // When "status" is missing or false, nothing below runs and the boards keep their
            // previous content.
            if (data.has("status") && data.getBoolean("status")) {
                if (data.has("prize") && !data.isNull("prize")) {
                    showPrize(data.getJSONObject("prize"));
                } else {
                    prizeContainer.setVisibility(View.GONE);
                    prize = null;
                }

                if (data.has("save_me_eligible")) {
                    saveMeEligible = data.getBoolean("save_me_eligible");
                }

                if (data.has("number_of_questions")) {
                    // For example, "10" is shown as "10 Qns".
                    questionCountText.setText(data.getString("number_of_questions") + " Qns");
                }

                if(data.has("save_me_used")) {
                    saveMeAttemptText.setText(data.getString("save_me_used"));
                }

                // Only the first element of "data" is shown, even if the array holds more.
                if (data.has("data") && data.getJSONArray("data").length() > ZERO) {
                    Question question = new Question();
                    JSONArray array = data.getJSONArray("data");
                    ArrayList<Answer> answerList = new ArrayList<>();

                    JSONObject firstQuestionObject = array.getJSONObject(0);

                    question.setQuestionDescription(firstQuestionObject.getString("question"));
                    question.setQuestionUID(firstQuestionObject.getString("question_uid"));
                    question.setDuration(firstQuestionObject.getInt("timeMillis"));
                    question.setQuestionType(firstQuestionObject.getInt("question_type"));

                    if(firstQuestionObject.has("options") && firstQuestionObject.getJSONArray("options").length()>0) {
                        JSONArray options = firstQuestionObject.getJSONArray("options");
                        for(int i=0;i<options.length();i++){
                            JSONObject optionsObject = options.getJSONObject(i);
                            Answer answer = new Answer();
                            answer.setAnswerDescription(optionsObject.getString("text"));
                            answer.setIsAnswer(optionsObject.getBoolean("correct"));
                            answerList.add(answer);

                            // If several options are marked correct, the last one becomes the
                            // question's answer.
                            if(answer.isAnswer()) {
                                question.setAnswer(answer);
                            }
                        }
                    }

                    if (data.has("sample_scores")) {
                        JSONObject scoresObject = data.getJSONObject("sample_scores");
                        int mySampleScore = scoresObject.getInt("my_score");
                        int opponentSampleScore = scoresObject.getInt("opponent_score");

                        mySampleScoreText.setText(String.valueOf(mySampleScore));
                        opponentSampleScoreText.setText(String.valueOf(opponentSampleScore));

                        // The leader's score is coloured as leading and the other as losing; equal
                        // scores are both shown in white.
                        if (mySampleScore > opponentSampleScore) {
                            mySampleScoreText.setTextColor(resources.getColor(R.color.score_leading_color));
                            opponentSampleScoreText.setTextColor(resources.getColor(R.color.loss_color));
                        } else if (opponentSampleScore > mySampleScore) {
                            mySampleScoreText.setTextColor(resources.getColor(R.color.loss_color));
                            opponentSampleScoreText.setTextColor(resources.getColor(R.color.score_leading_color));
                        } else {
                            mySampleScoreText.setTextColor(resources.getColor(R.color.colorWhite));
                            opponentSampleScoreText.setTextColor(resources.getColor(R.color.colorWhite));
                        }
                    }

                    questionBoard.initializeQuestionBoard(question);
                    answersBoard.initializeAnswerOptions(answerList);
                    buttonsContainer.setVisibility(View.VISIBLE);

                    animateView(questionBoard, R.anim.from_right_to_middle);
                    animateView(answersBoard, R.anim.from_right_to_middle);

                    animateView(postAnswerButton, R.anim.button_bottom_animation);
                } else {
                    // An empty or missing question list with a "results" key ends the game;
                    // without one, the buttons are hidden and a toast says no question came back.
                    if (data.has("results")) {
                        navigateToResults();
                    } else {
                        buttonsContainer.setVisibility(View.GONE);
                        ApiClient.showToast(QuizBoardActivity.this, resources.getString(R.string.couldnt_get_any_question));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        if (lastPayload == null) {
            return;
        }

        //If we are below a certain limit then retry the request.
        if (retryCount < 3) {
            retryCount = retryCount + 1;
            fetchQuestion(lastPayload);
        } else {
            progressBar.setVisibility(View.GONE);
            ApiClient.showToast(QuizBoardActivity.this, resources.getString(R.string.error_has_occurred));
        }
    }

    @Override
    public void onDone() {
        navigateToResults();
    }

    @Override
    public void onSetUp(int duration) {
        timer = new QuizCountdownTimer(this, duration, 1000, duration);
        timer.start();
    }

    /**
     * Freezing the board makes onClick ignore further posts. A null delay means 2000 ms, which
     * leaves time for the result animation, while 0 posts the runnable on the next turn of the
     * main loop.
     */
    public final void submitAfterDelay(final JSONObject payload, Integer delay) {
        answersBoard.freeze();

        new Handler().postDelayed(new QuizBoardResetRunnable(this, payload), delay == null ? 2000 : delay);
    }

    public final String pickRandomString(int answerResult) {
        String[] correctEmojis = resources.getStringArray(answerResult);
        // The bound reduces to the array length, so a five-item array gives an index from 0 to 4.
        return correctEmojis[new Random().nextInt((correctEmojis.length - 1 - ZERO) + 1)];
    }

    /**
     * Builds on a getQuestion request, so the action stays "questions@getQuestion" and is_save_me
     * stays false; the answer's question UID and correctness are added with time_used fixed at 0.
     * A null question or answer is logged and the request is returned without them.
     */
    public final JSONObject buildAnswerPayload(Question question, Answer answer) {
        JSONObject req = buildQuestionRequest(false);
        try {
            JSONObject data = req.getJSONObject("data");
            JSONObject object = new JSONObject();
            object.put("question_uid", question.getQuestionUID());
            object.put("result", answer.isAnswer());

            data.put("answer", object);
            data.put("time_used", 0);

            req.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return req;
    }

    public final JSONObject buildQuestionRequest(boolean isSaveMe) {
        // Every new request clears the reporting flag, so a later pause again counts as leaving
        // the game.
        isReportingQuestion = false;

        JSONObject req = new JSONObject();
        try {
            req.put("action", "questions@getQuestion");
            JSONObject data = new JSONObject();
            data.put("challenge_uid", challenge.getChallengeUID());
            // A missing challenge, user or opponent throws here; the exception is logged and the
            // request is returned with only the fields added before the failure.
            data.put("user_uid", session.getUser().getUid());
            data.put("opponent_uid", opponent.getUid());
            data.put("is_save_me", isSaveMe);
            data.put("game_language_settings", session.readString("game_language_settings"));
            data.put("has_latest",true);
            data.put("has_prize_resolve",true);

            req.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        Logs.d("payload", req.toString());
        return req;
    }

    /**
     * Logs a "game_complete" event, passes the challenge to ResultActivity and finishes, so Back
     * does not return to the board.
     */
    public final void navigateToResults() {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "game_complete");
        MyApplication.logFirebaseEvent(this, "game_complete", bundle);

        Intent intent = new Intent(QuizBoardActivity.this, ResultActivity.class);
        intent.putExtra("challenge_key", challenge);
        startActivity(intent);

        finish();
    }

    public final void animateView(View view, int animation) {
        final Animation animationView = AnimationUtils.loadAnimation(this, animation);
        view.startAnimation(animationView);
    }

    /**
     * Both labels come from the stored game values, so they show whatever counts were last saved.
     */
    public final void refreshBalanceViews() {
        coinsText.setText(String.valueOf(gameStorage.loadGameValue().getCoins()));
        keysText.setText(String.valueOf(gameStorage.loadGameValue().getKeys()));
    }

    @SuppressLint("SetTextI18n")
    public final void showPrize(JSONObject prize) {

        try {
            prizeContainer.setVisibility(View.VISIBLE);

            prizeContainer.setScaleX(1.0f);
            prizeContainer.setScaleY(1.0f);
            prizeContainer.setAlpha(1.0f);


            Gson gson = new Gson();

            Type type = new TypeToken<GamePrize>() {
            }.getType();

            this.prize = gson.fromJson(prize.toString(), type);

            int drawable;
            if (this.prize.getType().equals("coins")) {
                prizeText.setText(this.prize.getAmount() + " " + (this.prize.getAmount() <= 1 ? "coin" : "coins"));
                drawable = R.drawable.flipping_coin;
            } else {
                prizeText.setText(this.prize.getAmount() + " " + (this.prize.getAmount() > 1 ? "keys" : "key"));
                drawable = R.drawable.flipping_key;
            }


            Glide.with(this).asGif().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(drawable).into(priceImage);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when the current question carried a prize: the prize container is blown up, and
     * 2000 ms later a QuizBoardClearRunnable is posted to the main thread.
     */
    public final void showPrizeDialog() {
        if (prize == null) {
            return;
        }
        try {
            windowAttacher.explode(prizeContainer);
            new Handler().postDelayed(new QuizBoardClearRunnable(this), 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
