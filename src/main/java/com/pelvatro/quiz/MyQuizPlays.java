/*
 * Lists the player's quiz challenges and, when one is tapped, opens the screen that matches its
 * state: ChallengeDecision, ResultActivity or QuizBoardActivity. ChallengesRecyclerView fetches
 * the list through getChallenges and reports back through onSelect and onNoData. A native ad
 * handed over through onNativeAdLoaded is destroyed together with the screen.
 */
package com.pelvatro.quiz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.ChallengesRecyclerView;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.quiz.models.NewChallengeNotification;
import com.pelvatro.quiz.models.User;
import com.pelvatro.superenglishandhindibible.R;

import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.bible.core.PrefsManager;

public class MyQuizPlays extends BaseView implements ChallengesRecyclerView.OnChallengeSelected,
		ChallengesRecyclerView.OnNothingToDisplay, NativeAdListener {
	public PrefsManager preferences;
	public Resources resources;
	public TextView nothingToDisplayMessage;
	public LinearLayout nothingToDisplayContainer;
	/**
	 * Set only when a native ad arrives and null otherwise, which onDestroy checks.
	 */
	public NativeAdHolder challengeSubscription;
	
	
	@SuppressLint("RestrictedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_quiz_plays_layout);
		setStatus();
		Toolbar quiToolbar = findViewById(R.id.challenger_chooser_toolbar);
		setSupportActionBar(quiToolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		resources = getResources();
		FrameLayout nativeAdContainer = findViewById(R.id.template_ad);
		preferences = PrefsManager.getInstance();
		
		nothingToDisplayContainer = findViewById(R.id.ch_nothing_to_display_cnt);
		nothingToDisplayMessage = findViewById(R.id.ch_nothing_to_display_msg);
		
		ChallengesRecyclerView recyclerView = findViewById(R.id.challenges_recyclerview);
		// The listeners are set before getChallenges is called, so that results and the empty
		// state can reach this activity.
		recyclerView.setOnChallengeSelected(this)
				.setOnNothingToDisplay(this)
				.getChallenges();
	}
	
	@Override
	public void onDestroy() {
		// Releases the native ad before the activity is torn down.
		if (challengeSubscription != null)
			challengeSubscription.destroyAd();
		super.onDestroy();
	}
	
	@Override
	public void onSelect(Challenge challenge) {
		// True when this player received the challenge and the opponent-side count is still 0. The
		// tap then leads to the decision screen, with the challenger filled in as the opponent.
		boolean isOpponentMissingProposal = challenge.getOpponentNumberOfAnsweredQuestions() == 0
				&& !challenge.isAmITheChallenger();
		
		if (isOpponentMissingProposal) {
			Intent intent = new Intent(this, ChallengeDecision.class);
			NewChallengeNotification newChallengeNotification = new NewChallengeNotification();
			newChallengeNotification.setChallenge(challenge);
			User opponent = new User();
			opponent.setUid(challenge.getChallengerUid());
			opponent.setName(challenge.getChallengerName());
			opponent.setTitle(challenge.getChallengerTitle());
			newChallengeNotification.setOpponent(opponent);
			intent.putExtra("notification_key", newChallengeNotification);
			startActivity(intent);
			
			return;
		}
		// A player who has answered all 10 questions goes straight to the result
		boolean isOpponentMissingPlay = challenge.isAmITheChallenger() ?
				challenge.getChallengerNumberOfAnsweredQuestions() >= 10 :
				challenge.getOpponentNumberOfAnsweredQuestions() >= 10;
		if (isOpponentMissingPlay) {
			Intent intent = new Intent(this, ResultActivity.class);
			intent.putExtra("challenge_key", challenge);
			startActivity(intent);
			return;
		}
		// Without a saved user, taps that would lead to the quiz board do nothing.
		if (preferences.getUser() == null) {
			return;
		}
		User opponent = new User();
		// Uids are compared trimmed and case-insensitively. If the saved user is the challenge's
		// opponent, the other player is the challenger; otherwise the opponent fields are used.
		if (preferences.getUser().getUid().trim()
				.equalsIgnoreCase(challenge.getOpponentUid().trim())) {
			opponent.setUid(challenge.getChallengerUid());
			opponent.setName(challenge.getChallengerName());
			opponent.setTitle(challenge.getChallengerTitle());
		} else {
			opponent.setUid(challenge.getOpponentUid());
			opponent.setName(challenge.getOpponentName());
			opponent.setTitle(challenge.getOpponentTitle());
		}
		
		Intent intent = new Intent(this, QuizBoardActivity.class);
		intent.putExtra("opponent_key", opponent);
		intent.putExtra("challenge_key", challenge);
		startActivity(intent);
		
	}
	
	@Override
	public void onNoData(boolean status) {
		if (status) {
			nothingToDisplayContainer.setVisibility(View.VISIBLE);
			nothingToDisplayMessage.setText(resources.getString(R.string.no_plays_to_show));
		} else
			nothingToDisplayContainer.setVisibility(View.GONE);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Home closes the screen but still returns the superclass result.
		if (menuItem.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(menuItem);
	}
	
	@Override
	public void onResume() {
		// The app language is reapplied on every resume.
		super.onResume();
		Config.setLanguageForApp(this);
	}

	@Override
	public void onNativeAdLoaded(NativeAdHolder adHolder) {
		challengeSubscription = adHolder;
	}
}
