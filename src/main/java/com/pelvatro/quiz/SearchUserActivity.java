package com.pelvatro.quiz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.quiz.components.Opponents;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.quiz.models.OpponentPayload;
import com.pelvatro.quiz.models.User;
import com.pelvatro.superenglishandhindibible.R;

import app.bible.core.PrefsManager;
import app.game.OpponentSearchClickListener;

/**
 * Screen that lists opponents for the signed-in user and opens a head-on challenge when one is
 * picked. The list reports picks back through onOpponentClicked.
 */
public class SearchUserActivity extends BaseView implements Opponents.OpponentClickListener {

    public EditText searchField;
    public Opponents opponentList;
    public SwipeRefreshLayout swipeRefreshLayout;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_student_layout);

        // set up the status bar
        setStatus();

        // initialize toolbar
        Toolbar toolbar = findViewById(R.id.search_student_toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Find all the views on the screen
        searchField = findViewById(R.id.search_name);
        opponentList = findViewById(R.id.student_lists);
        swipeRefreshLayout = findViewById(R.id.swipe_to_refresh);

        // The list is wired to the refresh layout and sends opponent clicks to this activity.
        opponentList.setSwipeRefreshLayout(swipeRefreshLayout).setOpponentClickListener(this);

        // add on click listener the search button
        View searchButton = findViewById(R.id.search_button);
        searchButton.setOnClickListener(new OpponentSearchClickListener(this));

        // Opponents load only when a user is stored. A null request means no search text, so the
        // first load is unfiltered.
        if (PrefsManager.getInstance().getUser() != null) {

            // load the opponents for the signed-in user
            opponentList.setCustomPayload(createSearchPayload(null)).initializeOpponents();
        }
    }

    /**
     * Closes the screen when the home item is selected
     *
     * @param item the menu item clicked
     * @return the result of the default handling
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen, and the default handling still runs and supplies the
        // return value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOpponentClicked(User user) {
        // The picked user is recorded as the challenger on a new Challenge.
        Challenge challenge = new Challenge();
        challenge.setChallengerUid(user.getUid());
        challenge.setChallengerName(user.getName());

        // HeadOnActivity must read both extras by these exact key names.
        Intent intent = new Intent(this, HeadOnActivity.class);
        intent.putExtra("opponent_key", user);
        intent.putExtra("challenge_key", challenge);
        startActivity(intent);
    }

    /**
     * This is the method that creates the search query
     *
     * @param request the query
     * @return a BasePayload which holds the query as well as the route to be called
     */
    public final BasePayload<OpponentPayload> createSearchPayload(String request) {
        User user = PrefsManager.getInstance().getUser();
        // With no stored user the id falls back to an empty string instead of failing on null.
        String userId = user != null ? user.getUid() : "";
        OpponentPayload opponentPayload = new OpponentPayload(userId, 1, request);
        // "users@searchOpponent" is the route the server is asked to run with this payload.
        return new BasePayload<>("users@searchOpponent", opponentPayload);

    }
}
