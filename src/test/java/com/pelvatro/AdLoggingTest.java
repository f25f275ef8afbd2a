package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdInventory;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.JsonObject;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.bible.core.PrefsManager;

/** S12: ad events of a screen are logged to the server when the stored controller asks for it. */
@RunWith(RobolectricTestRunner.class)
public class AdLoggingTest extends SettingsAreaSupport {

    @After
    public void emptyInventory() {
        AdInventory.clear();
    }

    static List<String> settingsInterstitialEvents() {
        List<String> events = new ArrayList<>();
        for (JsonObject e : server.received("bible@logAdActivity")) {
            if (e.get("screen_name").getAsString().equals("SettingsActivity") && e.get("ad_type").getAsString().equals("interstitial"))
                events.add(e.get("unique_code").getAsString() + ":" + e.get("ad_status").getAsString());
        }
        return events;
    }

    static MainActivity startWithAdController() {
        MainActivity main = startApp();
        waitFor(() -> PrefsManager.getInstance().readString("admanager").contains("log_ad_activity"));
        return main;
    }

    @Test
    public void interstitialThatFailsToLoadOnSettingsIsLogged() {
        MainActivity main = startWithAdController();
        int before = settingsInterstitialEvents().size();
        drawer(main, R.id.nav_settings, Settings.class);
        waitFor(() -> settingsInterstitialEvents().size() == before + 2);
        List<String> events = settingsInterstitialEvents();
        String code = events.get(before).split(":")[0];
        assertTrue(events.containsAll(List.of(code + ":init", code + ":failed")));
    }

    @Test
    public void filledInterstitialShowsOnBackAndEachStageIsLogged() {
        MainActivity main = startWithAdController();
        InterstitialAd ad = new InterstitialAd("unit");
        AdInventory.hand(ad);
        int before = settingsInterstitialEvents().size();
        Settings settings = drawer(main, R.id.nav_settings, Settings.class);
        waitFor(() -> settings.interstitialAd == ad);
        settings.onBackPressed();
        waitFor(ad::isShown);
        ad.dismiss();
        waitFor(settings::isFinishing);
        waitFor(() -> settingsInterstitialEvents().size() == before + 5);
        List<String> events = settingsInterstitialEvents().subList(before, before + 5);
        String code = events.get(0).split(":")[0];
        assertEquals(List.of(code + ":init", code + ":loaded", code + ":full_screen_shown", code + ":impression", code + ":dismiss_full_screen"),
                new ArrayList<>(events).stream().sorted((a, b) -> order(a) - order(b)).toList());
    }

    static int order(String event) {
        return List.of("init", "loaded", "full_screen_shown", "impression", "dismiss_full_screen").indexOf(event.split(":")[1]);
    }
}
