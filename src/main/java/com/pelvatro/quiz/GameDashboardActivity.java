/*
 * Runs the quiz game's home screen: it shows the player's coins, keys, level and profile, lets
 * them pick a game language and toggle background sound, and routes taps to starting a game,
 * buying a key, watching a rewarded ad or opening past plays. Balances come from the shared
 * GameStore and settings from PrefsManager, and refreshBalanceDisplay redraws them after each
 * change made here. onCreate starts the rules request, whose reply arrives in onSuccess, and
 * preloads a rewarded interstitial into rewardedAd. showRewardedAd either runs DashboardAdShowTask
 * once a one-second timer completes, or requests a new ad and polls once a second.
 * onUserEarnedReward adds one key for each reward it receives.
 */
package com.pelvatro.quiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvatro.MainActivity;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.quiz.models.GameValue;
import com.pelvatro.quiz.models.PackageLanguage;
import com.pelvatro.quiz.models.User;
import com.pelvatro.quiz.models.responses.GameRuleResponse;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import app.network.ApiClient;

import app.bible.core.BibleUtils;
import app.bible.core.PrefsManager;
import app.core.Callback;
import app.game.AdLoadCallback;
import app.game.BackgroundSoundToggleListener;
import app.game.BannerHideClickListener;
import app.game.DashboardAdShowTask;
import app.game.DashboardErrorLogger;
import app.game.DashboardFailureConsumer;
import app.game.DashboardLongConsumer;
import app.game.DashboardNotBusyFilter;
import app.game.GameDashboardHideClickListener;
import app.game.GameDashboardNoopRunnable;
import app.game.HideAndRefreshClickListener;
import app.game.HideAndReloadClickListener;
import app.game.HideViewClickListener;
import app.game.LanguageCheckedListener;
import app.game.PackageLanguageListType;
import app.game.RewardedAdCallback;
import app.game.ShowViewClickListener;
import app.game.state.GameStore;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as its own SingleObserver for the rules request, as the Callback passed into
 * loadRewardedAd, and as the reward listener.
 */
public class GameDashboardActivity extends BaseView implements View.OnClickListener, SingleObserver, Callback,
		OnUserEarnedRewardListener {
	
	
	public TextView coinsText;
	public TextView keysText;
	public TextView levelText;
	public CircleImageView userProfileImage;
	public CircleImageView userFlagImage;
	public TextView userNameText;
	public TextView userDetailsText;
	public TextView userTitleText;
	/**
	 * Shared singleton holding coins, keys and level, read through loadGameValue and changed
	 * through incrementCounter.
	 */
	public GameStore gameValues;
	public Resources resources;
	public Animation shakeAnimation;
	public ConstraintLayout adPreviewView;
	/**
	 * Set only by the load callback in loadRewardedAd and null until an ad has loaded;
	 * showRewardedAd checks it to decide whether it must request an ad first.
	 */
	public RewardedInterstitialAd rewardedAd;
	/**
	 * Reset to false each time showRewardedAd has to request a fresh ad.
	 */
	public AtomicBoolean adLoadingFlag = new AtomicBoolean();
	/**
	 * Handle on the once-a-second poll started by showRewardedAd, kept so that a new poll can
	 * replace the old one and onDestroy can stop it.
	 */
	private Disposable adPollDisposable;
	public ConstraintLayout adLoaderView;
	public PrefsManager preferences;
	public TextView gameRulesText;
	public ConstraintLayout rulesContent;
	public ConstraintLayout gameSettingsContent;
	public RadioGroup languagesGroup;
	public SwitchCompat soundSwitch;
	public ConstraintLayout noKeyContainer;
	public ImageView watchAdsForKeyIcon;
	public TextView playAndWinText;

	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_dashboard);
		watchAdsForKeyIcon = findViewById(R.id.watch_ads_for_key);
		gameValues = GameStore.getInstance();
		resources = getResources();
		preferences = PrefsManager.getInstance();
		gameSettingsContent = findViewById(R.id.game_settings_content);
		rulesContent = findViewById(R.id.rules_content);
		gameRulesText = findViewById(R.id.game_rules);
		adLoaderView = findViewById(R.id.ad_loader);
		noKeyContainer = findViewById(R.id.no_key_cnt);
		View gameSettingsCloseBtn = findViewById(R.id.game_settings_close);
		View gameSettingsBtn = findViewById(R.id.game_settings_btn);
		View gameRulesCloseBtn = findViewById(R.id.game_rules_close);
		View noKeyCancelBtn = findViewById(R.id.cancel_key);
		View watchAdFromCnt = findViewById(R.id.watch_ad_from_cnt);
		View cancelAdBtn = findViewById(R.id.cancel_ad);
		gameSettingsCloseBtn.setOnClickListener(new GameDashboardHideClickListener(this));
		gameSettingsBtn.setOnClickListener(new ShowViewClickListener(this));
		gameRulesCloseBtn.setOnClickListener(new HideAndRefreshClickListener(this));
		noKeyCancelBtn.setOnClickListener(new BannerHideClickListener(this));
		watchAdFromCnt.setOnClickListener(new HideAndReloadClickListener(this));
		cancelAdBtn.setOnClickListener(new HideViewClickListener(this));
		coinsText = findViewById(R.id.number_of_coins);
		keysText = findViewById(R.id.number_of_keys);
		levelText = findViewById(R.id.my_level);
		adPreviewView = findViewById(R.id.ad_view_preview);
		playAndWinText = findViewById(R.id.play_and_win);
		soundSwitch = findViewById(R.id.game_sound);
		languagesGroup = findViewById(R.id.languages);
		userNameText = findViewById(R.id.user_name);
		userDetailsText = findViewById(R.id.user_details);
		userTitleText = findViewById(R.id.user_title);
		userProfileImage = findViewById(R.id.user_profile);
		userFlagImage = findViewById(R.id.user_flag);
		findViewById(R.id.btn_start).setOnClickListener(this);
		findViewById(R.id.quit_btn).setOnClickListener(this);
		findViewById(R.id.watch_ad).setOnClickListener(this);
		findViewById(R.id.buy_keys_content).setOnClickListener(this);
		findViewById(R.id.pendings_container).setOnClickListener(this);
		refreshBalanceDisplay();
		User user = PrefsManager.getInstance().getUser();
		if ( user != null) {
			userNameText.setText(String.valueOf(user.getName()));
			userTitleText.setText(String.valueOf(user.getTitle()));
			userDetailsText.setText(user.getAssembly() + ", " + user.getCountryName());
			ApiClient.loadImage(this, "" + user.getPicture(), userProfileImage, R.drawable.user_profile, R.drawable.user_profile);
			ApiClient.loadImage(this, "" +  user.getCountryFlag(), userFlagImage, R.drawable.flag, R.drawable.flag);
		} else {
			userNameText.setText("N/A");
			userTitleText.setText("N/A");
			userDetailsText.setText("N/A");
			userProfileImage.setImageResource(R.drawable.user_profile);
		}
		// Cleared first so the group holds only the buttons built from the saved language list.
		languagesGroup.removeAllViews();
		try {
			String speakerCharacterName = preferences.readString("game_language_settings");
			// With no saved choice, the language whose abbreviation is "en" is the one
			// preselected.
			if (speakerCharacterName.isEmpty()) {
				speakerCharacterName = "en";
			}
			// If parsing fails or yields no list, the exception is caught below and only printed,
			// so the group keeps whatever buttons were added before it.
			List<PackageLanguage> languages = new Gson().fromJson(
					preferences.readString("game_languages"),
					new PackageLanguageListType(this).getType());
			for (PackageLanguage language :
					languages) {
				RadioButton button = new RadioButton(this);
				button.setText(language.getName());
				button.setTextColor(resources.getColor(R.color.white));
				button.setId(View.generateViewId());
				// The listener is attached before setChecked below, so it also fires for the saved
				// language while the list is being built.
				button.setOnCheckedChangeListener(new LanguageCheckedListener(this, language));
				if (speakerCharacterName.equalsIgnoreCase(language.getAbbre())) {
					button.setChecked(true);
				}
				button.setTextColor(resources.getColor(R.color.white));
				button.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
				languagesGroup.addView(button);
			}
		} catch (Exception p) {
			p.printStackTrace();
		}
		// The saved state is applied before the listener is attached, so restoring it does not
		// trigger the toggle listener.
		soundSwitch.setChecked(preferences.isBackgroundSoundOn());
		soundSwitch.setOnCheckedChangeListener(new BackgroundSoundToggleListener(this));
		// Rules are fetched from the server only until they have been received once
		if (!preferences.readFlag("game_rules_fetched")) {
			ApiClient.getService(this)
					.getGameRules("game@getGameRules")
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(this) ;
		} else {
			// The no-keys prompt is only considered on visits where the rules are already stored,
			// so one onCreate never raises both the rules panel and the prompt.
			showNoKeysPrompt();
		}
		// Preloads an ad so that a later tap on watch_ad can take the ready-ad branch of
		// showRewardedAd.
		loadRewardedAd(this, this);
		// The pending-plays counter is hidden when no user is saved.
		if (PrefsManager.getInstance().getUser() == null) {
			findViewById(R.id.pending_num).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Redraws coins, keys, level and the play-and-win label from storage; onCreate calls it, and
	 * so does each balance change made on this screen.
	 */
	@SuppressLint("SetTextI18n")
	public final void refreshBalanceDisplay() {
		GameValue gameValue = gameValues.loadGameValue();
		coinsText.setText(gameValue.getCoins() + " " + resources.getString(R.string.coins));
		keysText.setText(gameValue.getKeys() + " " + resources.getString(R.string.keys));
		// A stored level of 0 is shown as 1, so a new player sees "1 of 10", while level 4 shows
		// "4 of 10".
		levelText.setText((gameValue.getLevel() == 0? 1 : gameValue.getLevel()) + " of 10" );
		PrefsManager prefsManager = PrefsManager.getInstance();
		// An empty stored amount leaves the label's current text in place.
		if (!prefsManager.readString("play_and_win_amount").isEmpty()) {
			playAndWinText.setText(prefsManager.readString("play_and_win_amount"));
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The animation is loaded on every resume and restarted on the watch-ad icon, so it runs
		// again after the player returns from another screen.
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
		watchAdsForKeyIcon.startAnimation(shakeAnimation);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		 
		// Stops the icon animation and the ad poll so that neither keeps running for a destroyed
		// screen.
		if (watchAdsForKeyIcon != null) watchAdsForKeyIcon.clearAnimation();
		if (adPollDisposable != null) adPollDisposable.dispose();
		if (shakeAnimation != null) {
			shakeAnimation.cancel();
			shakeAnimation = null;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id; an id with no branch does nothing.
		int appPrefs = v.getId();
		if (appPrefs == R.id.btn_start) {
			Intent intent = new Intent(this, ChooseOpponentActivity.class);
			startActivity(intent);
		} else if (appPrefs == R.id.quit_btn) {
			finish();
		} else if (appPrefs == R.id.watch_ad) {
			showRewardedAd();
		} else if (appPrefs == R.id.buy_keys_content) {
			gameValues.loadGameValue();
			// Example: with 25 coins the stored game_coins becomes 15 and game_keys goes up by
			// one; with 9 coins only the insufficient-coins toast appears.
			if (gameValues.loadGameValue().getCoins() >= 10) { 
				// One key costs 10 coins
				int coins = GameStore.prefs.readInt("game_coins");
				GameStore.prefs.putInt("game_coins", Math.abs(coins - 10));
				gameValues.incrementCounter("game_keys", 1);
				Config.playSound(this, R.raw.pop_sound);
				refreshBalanceDisplay();
			} else {
				ApiClient.showToast(this, resources.getString(R.string.insufficient_coins));
			}
		} else if (appPrefs == R.id.pendings_container) {
			// Past plays open only when checkRegistered returns true.
			if (MainActivity.checkRegistered(this, "MainActivity")) {
				Intent intent = new Intent(this, MyQuizPlays.class);
				startActivity(intent);
			}
		}
	}
	
	
	/**
	 * Handles the getGameRules reply subscribed in onCreate, the only request in this file that
	 * reports to this activity.
	 */
	@Override
	public void onSuccess(Object object) {
		GameRuleResponse response = (GameRuleResponse) object;
		String rules = response.getRules();
		// Only non-empty rules are rendered as HTML and mark the fetch as done; a null or empty
		// reply leaves the flag unset, so the next onCreate requests the rules again.
		if (rules != null) {
			if (!rules.isEmpty()) {
				rulesContent.setVisibility(View.VISIBLE);
				gameRulesText.setText(Html.fromHtml(rules));
				preferences.putFlag("game_rules_fetched", true);
			}
		}
	}

	/**
	 * Callback method for the object passed into loadRewardedAd; here it hides the ad preview
	 * panel.
	 */
	@Override
	public void onDone() {
		adPreviewView.setVisibility(View.GONE);
	}

	/**
	 * Grants one key per reward, redraws the balances, and logs a user_key_rewarded analytics
	 * event tagged with this screen.
	 */
	@Override
	public void onUserEarnedReward(RewardItem rewardItem) {
		gameValues.incrementCounter("game_keys", 1);
		refreshBalanceDisplay();
		ApiClient.showToast(this, resources.getString(R.string.key_won));
		Config.playSound(this, R.raw.pop_sound);
		Bundle params = new Bundle();
		params.putString("ad_format", "user_rewarded");
		params.putString("score", "1");
		params.putString("screen_name", "gameDashboard");
		MyApplication.logFirebaseEvent(this, "user_key_rewarded", params);
	}

	 
	/**
	 * Keeps one AdActivity record for the whole request. It is logged as "init" right after the
	 * request is issued, and logged again with a fresh timestamp as "failed" or "loaded". activity
	 * only serves as the context for the request, while callback is stored in the listener.
	 */
	public void loadRewardedAd(final Activity activity, final Callback callback) {
		final AdActivity adActivity = new AdActivity(
				Config.createTransactionID(),
				Config.getSeed(),
				Config.getSalt(),
				"rewarded_interstitial",
				"GameDashboardActivity",
				BibleUtils.currentTimestamp(),
				"init");
		RewardedInterstitialAd.load(activity, resources.getString(R.string.game_rewarded_ad_unit),
				new AdRequest.Builder().build(), new RewardedAdLoadListener(adActivity, callback){
					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						adActivity.setTime(BibleUtils.currentTimestamp());
						adActivity.setAd_status("failed");
						Config.logAdActivity(GameDashboardActivity.this, adActivity);
					}
					@Override
					public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
						adActivity.setTime(BibleUtils.currentTimestamp());
						adActivity.setAd_status("loaded");
						Config.logAdActivity(GameDashboardActivity.this, adActivity);
						// Storing the ad here is what lets showRewardedAd take the ready-ad
						// branch; the full-screen callback is given this listener, together with
						// its log record and callback.
						GameDashboardActivity.this.rewardedAd = rewardedInterstitialAd;
						rewardedInterstitialAd.setFullScreenContentCallback(new RewardedAdCallback(this));
					}
				});
		Config.logAdActivity(this, adActivity);
	}
	
	/**
	 * Entry point for the watch-ad button. The loader view doubles as a busy flag, so repeated
	 * taps while it is visible do nothing.
	 */
	public final void showRewardedAd() {
		if (adLoaderView.getVisibility() == View.VISIBLE) return;
		adLoaderView.setVisibility(View.VISIBLE);
		if (rewardedAd == null) {
			// No ad loaded yet: request one and check again every second
			adLoadingFlag.set(false);
			loadRewardedAd(this, this);
			// Any earlier poll is disposed so that this method never leaves two intervals running;
			// each tick that passes DashboardNotBusyFilter goes to AdLoadCallback.
			if (adPollDisposable != null) adPollDisposable.dispose();
			adPollDisposable = Observable.interval(1L, 1L, TimeUnit.SECONDS, Schedulers.computation())
					.filter(new DashboardNotBusyFilter(this))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new AdLoadCallback(this), DashboardErrorLogger.instance,
					GameDashboardNoopRunnable.INSTANCE);
		} else {
			// With an ad ready, the timer emits once after one second and then completes;
			// DashboardAdShowTask is the completion action, so it runs after that delay.
			Observable.timer(1L, TimeUnit.SECONDS)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(DashboardLongConsumer.instance, DashboardFailureConsumer.instance,
					new DashboardAdShowTask(this));
		}
	}
	
	/**
	 * The rewarded ad's load callback; its fields are what RewardedAdCallback reports with.
	 */
	public abstract class RewardedAdLoadListener extends RewardedInterstitialAdLoadCallback {
		/**
		 * Log record created in loadRewardedAd and updated as the load succeeds or fails.
		 */
		public final AdActivity adLog;
		/**
		 * The enclosing dashboard, captured when the listener is built.
		 */
		public final GameDashboardActivity activity = GameDashboardActivity.this;
		public final Callback callback;

		public RewardedAdLoadListener(AdActivity adLog, Callback callback) {
			this.adLog = adLog;
			this.callback = callback;
		}
	}

	/**
	 * Raises the no-keys banner with an animated key GIF, and words its title from the current key
	 * count.
	 */
	@SuppressLint("SetTextI18n")
	public final void showNoKeysPrompt() {
		// Shown on about one visit in three while the player has fewer than two keys
		Random random = new Random();
		int idx = random.nextInt(3);
		if (idx == 1 && gameValues.loadGameValue().getKeys() < 2) {
			Glide.with(this).asGif()
					.load(R.drawable.flipping_key)
					.into((ImageView)findViewById(R.id.no_key_cnt_key_icon));
			TextView title = findViewById(R.id.keys_title);
			// With 0 keys the title uses the no-keys text; with 1 key it reads the you-only-have
			// text, a line break, then "1" and the key label.
			if (gameValues.loadGameValue().getKeys() == 0) {
				title.setText(resources.getString(R.string.you_have_no_keys_title));
			} else {
				title.setText(resources.getString(R.string.you_only_have) + "\n" + gameValues.loadGameValue().getKeys() +
						" " + resources.getString(R.string.key));
			}
			noKeyContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Nothing is kept from the rules subscription.
	 */
	@Override
	public void onSubscribe(Disposable disposable) {
	
	}
	
	/**
	 * A failed rules request is ignored: no panel and no prompt appear on this visit, and the flag
	 * stays unset, so the next visit retries.
	 */
	@Override
	public void onError(Throwable throwable) {
	
	}
}
