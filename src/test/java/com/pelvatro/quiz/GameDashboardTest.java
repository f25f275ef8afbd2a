package com.pelvatro.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdInventory;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.pelvatro.MainActivity;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.bible.core.PrefsManager;

/** The quiz dashboard opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GameDashboardTest extends QuizAreaSupport {

    @Test
    public void dashboardShowsRulesAndSettingsAndSellsKeysForCoinsAndAds() {
        MainActivity main = startApp();
        PrefsManager.getInstance().putInt("game_coins", 25);
        AdInventory.hand(new RewardedInterstitialAd("unit", new RewardItem(1, "key")));
        main.findViewById(R.id.play_quiz).performClick();
        GameDashboardActivity dash = follow(main, GameDashboardActivity.class);

        waitFor(() -> dash.rulesContent.getVisibility() == View.VISIBLE);
        assertTrue(dash.gameRulesText.getText().toString().contains("Each challenge has 10 questions"));
        assertEquals("1 of 10", dash.levelText.getText().toString());
        assertEquals("$50", dash.playAndWinText.getText().toString());
        assertEquals("N/A", dash.userNameText.getText().toString());

        assertEquals(2, dash.languagesGroup.getChildCount());
        ((RadioButton) dash.languagesGroup.getChildAt(1)).performClick();
        assertEquals("hi", PrefsManager.getInstance().readString("game_language_settings"));
        dash.soundSwitch.performClick();
        assertFalse(PrefsManager.getInstance().isBackgroundSoundOn());

        dash.findViewById(R.id.buy_keys_content).performClick();
        assertEquals("15 coins", dash.coinsText.getText().toString());
        assertEquals("1 keys", dash.keysText.getText().toString());
        dash.findViewById(R.id.buy_keys_content).performClick();
        dash.findViewById(R.id.buy_keys_content).performClick();
        assertEquals("5 coins", dash.coinsText.getText().toString());
        assertEquals("2 keys", dash.keysText.getText().toString());
        dash.findViewById(R.id.buy_keys_content).performClick();
        assertEquals(dash.getString(R.string.insufficient_coins), ShadowToast.getTextOfLatestToast());
        assertEquals("5 coins", dash.coinsText.getText().toString());
        assertEquals("2 keys", dash.keysText.getText().toString());

        dash.findViewById(R.id.watch_ad).performClick();
        waitFor(() -> dash.keysText.getText().toString().equals("3 keys"));
    }
}
