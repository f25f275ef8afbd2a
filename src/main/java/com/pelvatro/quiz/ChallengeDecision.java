/*
 * Screen where the user answers an incoming challenge. It takes a NewChallengeNotification from
 * the "notification_key" extra, shows the opponent's first name, and sends a statistics request
 * for both users, with ChallengeStatsCallback handling the reply. It also fills the head-on view
 * with the two players, wires the accept and decline buttons, and reveals the bottom button grid
 * 700 ms later. A native ad holder, if one was delivered, is released in onDestroy.
 */
package com.pelvatro.quiz;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.gridlayout.widget.GridLayout;

import com.pelvatro.ImageViewerActivity;
import com.pelvatro.quiz.components.HeadOnView;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.NewChallengeNotification;
import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;

import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.bible.core.PrefsManager;
import app.game.ChallengeAcceptClickListener;
import app.game.ChallengeStatsCallback;
import app.game.DecisionFinishClickListener;
import app.game.GridRevealRunnable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeDecision extends BaseView implements NativeAdListener, HeadOnView.OnImageViewClickedListener {
    public HeadOnView headOnView;
    public NewChallengeNotification challengeNotification;
    public PrefsManager userManager;
    /**
     * Default label kept when the opponent's name yields no first word.
     */
    public String opponentFirstName = "Opponent";
    public NativeAdHolder subscription;
    public FrameLayout adContainer;
    public ProgressBar progressBar;

    @Override
    public void onNativeAdLoaded(NativeAdHolder subscription) {
        this.subscription = subscription;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_decision_layout);

        Toolbar toolbar = findViewById(R.id.challenge_decision_toolbar);
        setStatus();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        userManager = PrefsManager.getInstance();
        progressBar = findViewById(R.id.progress_bar);
        adContainer = findViewById(R.id.template_ad);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without a notification the method returns here: no stats request is sent, the button
            // listeners are never attached and headOnView stays null.
            if (!bundle.containsKey("notification_key"))
                return;

            challengeNotification = bundle.getParcelable("notification_key");
            // Splits on single spaces, so "John Mark Smith" gives "John". A name made only of
            // spaces splits into an empty array, because trailing empty strings are dropped, and
            // the length check below then keeps "Opponent".
            String[] splitterOpponentNames = challengeNotification.getOpponent().getName().split("\\ ");

            // Reset to the default for each new notification before the split result is applied.
            opponentFirstName = "Opponent";
            if (splitterOpponentNames.length > 0) {
                opponentFirstName = splitterOpponentNames[0];
            }

            ((TextView) findViewById(R.id.opponent_name_dif)).setText(opponentFirstName + "'s Statistics");
            // Shown before the network call; hiding it is left to the response callback.
            progressBar.setVisibility(View.VISIBLE);

            // Request body has the form
            // {"action":"users@getUsersStatistics","data":{"opponent_uid":...,"user_uid":...}}. If
            // building it throws JSONException, the error is only printed and the partly filled
            // object is still sent.
            JSONObject statsRequest = new JSONObject();
            try {
                statsRequest.put("action","users@getUsersStatistics");
                JSONObject stats = new JSONObject();
                stats.put("opponent_uid", challengeNotification.getOpponent().getUid());
                stats.put("user_uid", userManager.getUser().getUid());
                statsRequest.put("data", stats);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiClient.sendRequest( statsRequest, new ChallengeStatsCallback(this));

            headOnView = findViewById(R.id.head_on_view);
            headOnView.setOnImageViewClickedListener(this);
            // The opponent and user must both be set before initializeHeadOnView, because the view
            // is built from them.
            headOnView.setOpponent(challengeNotification.getOpponent())
                    .setUser(userManager.getUser()).initializeHeadOnView();
            final GridLayout gridLayout = findViewById(R.id.bottom_buttons_layout);

            findViewById(R.id.accept_challenge).setOnClickListener(new ChallengeAcceptClickListener(this));
            findViewById(R.id.dont_accept).setOnClickListener(new DecisionFinishClickListener(this));
            // The 700 ms delay runs GridRevealRunnable on the main thread through a Handler bound
            // to this thread's looper.
            new Handler().postDelayed(new GridRevealRunnable(this, gridLayout), 700);
        }
    }

    @Override
    public void onDestroy() {
        // Set only when an ad was delivered through onNativeAdLoaded, so it can still be null here.
        if (subscription != null){
            subscription.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public void onImageViewLarge(String imageUrl, View view) {
        // Opens the tapped image in full screen, passing the view so the viewer can use it as the
        // source of its transition.
        ImageViewerActivity.start(this,imageUrl, view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow finishes here; the event still goes on to super for every
        // item.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
