/*
 * Screen for picking a quiz opponent. The Opponents component fetches and lists users, with
 * pull-to-refresh reloading it, and tapping a user starts a head-on challenge against that user.
 * The random-opponent button is handled by RandomOpponentClickListener. Its response comes back
 * through onSuccess or onFailure, where the first parsed user is challenged or an error toast is
 * shown. When Opponents reports it has finished fetching, onFinish reveals the list after 700 ms.
 * The search menu item opens SearchUserActivity, and any delivered native ad is released on
 * destroy.
 */
package com.pelvatro.quiz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.quiz.components.Opponents;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.quiz.models.User;
import com.pelvatro.superenglishandhindibible.R;

import com.android.volley.VolleyError;

import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.bible.core.PrefsManager;
import app.bible.core.ResponseCallback;
import app.dialog.LoadingDialog;
import app.game.OpponentListRevealRunnable;
import app.game.RandomOpponentClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseOpponentActivity extends BaseView implements SwipeRefreshLayout.OnRefreshListener, Opponents.OpponentClickListener,
        ResponseCallback, Opponents.OnOpponentFetched, NativeAdListener {

    public Toolbar toolbar;
    public Resources resources;
    public Opponents opponents;
    public LinearLayout randomOpponentButton;
    public SwipeRefreshLayout swipeRefresh;
    public PrefsManager userManager;
    /**
     * Loading dialog dismissed in both onSuccess and onFailure, so every response path closes it.
     */
    public LoadingDialog progressDialog;
    public NativeAdHolder subscription;
    public FrameLayout adContainer;
    public ConstraintLayout buttonContainer;

    @Override
    public void onRefresh() {
        // Guarded because a refresh gesture could arrive before opponents is bound in onCreate.
        if (opponents != null) {
            opponents.reloadOpponents();
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAdHolder subscription) {
        this.subscription = subscription;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenger_chooser_layout);

        setStatus();
        progressDialog = new LoadingDialog(this);
        resources = getResources();
        userManager = PrefsManager.getInstance();
        swipeRefresh = findViewById(R.id.refresh);
        swipeRefresh.setOnRefreshListener(this);
        // Local copy that shadows the field of the same name; both hold the same Resources object.
        final Resources resources = getResources();
        adContainer = findViewById(R.id.template_ad);

        swipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary),
                resources.getColor(R.color.won_color),
                resources.getColor(R.color.colorAccent));
        toolbar = findViewById(R.id.challenger_chooser_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        opponents = findViewById(R.id.opponents);
        // The swipe layout and both callbacks are set before initializeOpponents, so the first
        // fetch already reports back to this activity.
        opponents.setSwipeRefreshLayout(swipeRefresh).setOpponentFetched(this).setOpponentClickListener(this).initializeOpponents();
        randomOpponentButton = findViewById(R.id.choose_random_opponent);
        buttonContainer = findViewById(R.id.btn_cnt);

        // The listener gets the activity itself, so it can use this class's fields and callbacks
        // such as progressDialog and onSuccess.
        randomOpponentButton.setOnClickListener(new RandomOpponentClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_opponent_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public void onOpponentClicked(User opponent) {
        startChallenge(opponent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.search:
                startActivity(new Intent(this, SearchUserActivity.class));
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Only ever switches the global dark-mode flag on: it becomes true when the stored
        // "darkModeKey" value is "true", and nothing here sets it back to false.
        if (userManager.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            Constants.isDarkModeEnabled = true;
        }
        super.onResume();
        // Reapplies the app's chosen language every time the screen comes back to the foreground.
        Config.setLanguageForApp(this);
    }

    /**
     * Expects {"data":[{user_id, user_uid, name, photo, gender, country, country_flag, online,
     * church, title, assembly}, ...]}. A missing or null "data" leaves the list empty and nothing
     * happens beyond closing the dialog.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        progressDialog.dismiss();
        List<User> opponentsList = new ArrayList<>();

        if (jsonObject.has("data") && !jsonObject.isNull("data")) {
            try {
                JSONArray dataArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < dataArray.length(); i++) {
                    User opponent = new User();
                    JSONObject opponentJson = dataArray.getJSONObject(i);
                    opponent.setId(opponentJson.getInt("user_id"));
                    opponent.setUid(opponentJson.getString("user_uid"));
                    opponent.setName(opponentJson.getString("name"));
                    opponent.setPicture(opponentJson.getString("photo"));
                    opponent.setGender(opponentJson.getString("gender"));
                    opponent.setCountry(opponentJson.getString("country"));
                    // The country name is filled from the same "country" key as the country code.
                    opponent.setCountryName(opponentJson.getString("country"));
                    opponent.setCountryFlag(opponentJson.getString("country_flag"));
                    opponent.setOnline(opponentJson.getString("online"));
                    opponent.setChurch(opponentJson.getString("church"));
                    opponent.setTitle(opponentJson.getString("title"));
                    opponent.setAssembly(opponentJson.getString("assembly"));
                    opponentsList.add(opponent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only the first user in the response is used; any others are dropped.
        if (opponentsList.size() > 0) {
            startChallenge(opponentsList.get(0));
        }
    }

    /**
     * Builds a Challenge whose challenger uid and name are those of the chosen opponent, then
     * passes the opponent and the challenge to HeadOnActivity under "opponent_key" and
     * "challenge_key". Both the list tap and the random-opponent path go through here.
     */
    public final void startChallenge(User opponent) {
        Challenge challenge = new Challenge();
        challenge.setChallengerUid(opponent.getUid());
        challenge.setChallengerName(opponent.getName());
        Intent intent = new Intent(ChooseOpponentActivity.this, HeadOnActivity.class);
        intent.putExtra("opponent_key", opponent);
        intent.putExtra("challenge_key", challenge);
        startActivity(intent);
    }

    @Override
    public void onFinish(boolean status) {
        // Called by Opponents after a fetch ends. The status flag is ignored, and the list is
        // revealed 700 ms later on the main thread.
        new Handler().postDelayed(new OpponentListRevealRunnable(this), 700);
    }

    @Override
    public void onFailure(VolleyError error) {
        progressDialog.dismiss();
        // Any network error gives the same generic message; the VolleyError itself is not shown.
        Toast.makeText(this, resources.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
    }
}
