/*
 * Shows the face-off screen before a quiz challenge, with the player and the opponent passed in
 * the launching intent and the opponent's statistics fetched from the server. onCreate reads the
 * opponent and challenge extras, configures HeadOnView, and sends the statistics request to
 * PlayStatsSubscriber. The start button is handled by ChallengeStartClickListener. This activity's
 * own onSuccess and onError handle a response whose data is a StartChallengeResponse, and on
 * success hand the opponent and challenge on to QuizBoardActivity.
 */
package com.pelvatro.quiz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvatro.ImageViewerActivity;
import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.HeadOnView;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.quiz.models.User;
import com.pelvatro.quiz.models.responses.PlayStatsPayload;
import com.pelvatro.quiz.models.responses.StartChallengeResponse;
import com.pelvatro.superenglishandhindibible.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.network.ApiClient;

import app.bible.core.PrefsManager;
import app.game.ChallengeStartClickListener;
import app.game.HeadOnRevealRunnable;
import app.game.PlayStatsSubscriber;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HeadOnActivity extends BaseView implements SingleObserver, HeadOnView.OnImageViewClickedListener {
	public HeadOnView headOnView;
	/**
	 * Optional; when present, it receives the challenge UID from the response before being passed
	 * on.
	 */
	public Challenge challenge;
	/**
	 * Must arrive in the opponent_key extra, since onCreate reads its name and uid directly.
	 */
	public User opponent;
	public PrefsManager preferences;
	public ProgressBar progressBar;
	public Resources resources;
	public ConstraintLayout buttonContainer;
	public LinearLayout startChallengeButton;
	/**
	 * Replaced in onCreate by the first word of the opponent's name, or by the localized opponent
	 * label when the name has no parts.
	 */
	public String opponentName = "Opponent";
	
	@SuppressLint("RestrictedApi")
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.head_on_layout);
		Toolbar toolbar = findViewById(R.id.head_on_toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		resources = getResources();
		setStatus();
		preferences = PrefsManager.getInstance();
		progressBar = findViewById(R.id.progress_bar);
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			if (extra.containsKey("opponent_key")) {
				opponent = extra.getParcelable("opponent_key");
			}
			if (extra.containsKey("challenge_key")) {
				challenge = extra.getParcelable("challenge_key");
			}
		}
		headOnView = findViewById(R.id.head_on_view);
		headOnView.setOnImageViewClickedListener(this);
		headOnView.setOpponent(opponent)
				.setUser(preferences.getUser())
				.initializeHeadOnView();
		startChallengeButton = findViewById(R.id.start_challenge);
		buttonContainer = findViewById(R.id.btn_cnt);
		startChallengeButton.setOnClickListener(new ChallengeStartClickListener(this));
		// Runs HeadOnRevealRunnable 700 ms after setup, on the thread that built the Handler.
		new Handler().postDelayed(new HeadOnRevealRunnable(this), 700);
		// Only the first name is shown in the statistics title
		String[] opponentNameParts = opponent.getName().split("\\ ");
		opponentName = resources.getString(R.string.opponent);
		// split drops trailing empty strings, so a name made only of spaces gives no parts and the
		// localized label stays. "Ann Lee" becomes "Ann", and the title reads "Anns' " followed by
		// the statistics label.
		if (opponentNameParts.length > 0)
			opponentName = opponentNameParts[0];
		TextView textView = findViewById(R.id.opponent_name_dif);
		textView.setText(opponentName + "s' " + resources.getString(R.string.statistics));
		progressBar.setVisibility(View.VISIBLE);
		// When no user is saved, an empty uid is sent for the player's side.
		BasePayload params = new BasePayload<>("users@getUsersStatistics",
		new PlayStatsPayload((preferences.getUser() != null ?
		preferences.getUser().getUid() : ""),
				opponent.getUid()));
		// This reply goes to PlayStatsSubscriber rather than to this activity's onSuccess.
		ApiClient.getService(this)
				.getPlayStats(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new PlayStatsSubscriber(this));
	}
	
	 
	/**
	 * Expects a BaseResponsePayload whose data is a StartChallengeResponse. A false status or
	 * missing data shows the server message instead, which appears as "null" when there is none.
	 */
	@Override
	public void onSuccess(Object object) {
		BaseResponsePayload onRes = (BaseResponsePayload) object;
		progressBar.setVisibility(View.GONE);
		if (onRes.getStatus() && onRes.getData() != null) {
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "game_start");
			MyApplication.logFirebaseEvent(this, "game_start", bundle);
			StartChallengeResponse response = (StartChallengeResponse) onRes.getData();
			if (challenge != null) challenge.setChallengeUID(response.getChallenge_uid());
			Intent intent = new Intent(this, QuizBoardActivity.class);
			intent.putExtra("opponent_key", opponent);
			intent.putExtra("challenge_key", challenge);
			// finish() below removes this screen, so it is not left behind the quiz board.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			
		} else {
			ApiClient.showToast(this, String.valueOf(onRes.getMessage()));
		}
	}
	
	/**
	 * Any failure hides the spinner and shows one generic error toast.
	 */
	@Override
	public void onError(Throwable throwable) {
		progressBar.setVisibility(View.GONE);
		ApiClient.showToast(this, resources.getString(R.string.error_has_occured));
	}
	
	/**
	 * Opens the tapped image full-screen, passing the tapped view for the transition.
	 */
	@Override public void onImageViewLarge(String url, View transitionView) {
		ImageViewerActivity.start(this, url, transitionView);
	}
	
	@Override
	public void onSubscribe(Disposable disposable) {
	
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The toolbar's up arrow simply closes the screen and consumes the event.
		if (menuItem.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}
	
	/**
	 * The app language is reapplied on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Config.setLanguageForApp(this);
	}
	
}
