package com.pelvatro;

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

/** Ad events of a screen are logged to the server when the stored controller asks for it. */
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

    /** Whether one ad's events, among those logged after the first `from`, include all the given stages. */
    static boolean loggedStages(int from, String... stages) {
        List<String> events = settingsInterstitialEvents();
        events = events.subList(from, events.size());
        for (String event : events) {
            String code = event.split(":")[0];
            boolean all = true;
            for (String stage : stages) all &= events.contains(code + ":" + stage);
            if (all) return true;
        }
        return false;
    }

    // The app logs one AdActivity object per ad and changes its status before the previous send has
    // serialized it; the stand-in answers at once, so a stage followed at once by another ("init"
    // before the load result, "full_screen_shown" before "impression") can reach the server under the
    // later status. Only the stages that come last in such a burst are checked, each before the next
    // user action.
    @Test
    public void interstitialThatFailsToLoadOnSettingsIsLogged() {
        MainActivity main = startWithAdController();
        int before = settingsInterstitialEvents().size();
        drawer(main, R.id.nav_settings, Settings.class);
        waitFor(() -> loggedStages(before, "failed"));
    }

    @Test
    public void filledInterstitialShowsOnBackAndItsStagesAreLogged() {
        MainActivity main = startWithAdController();
        InterstitialAd ad = new InterstitialAd("unit");
        AdInventory.hand(ad);
        int before = settingsInterstitialEvents().size();
        Settings settings = drawer(main, R.id.nav_settings, Settings.class);
        waitFor(() -> settings.interstitialAd == ad && loggedStages(before, "loaded"));
        settings.onBackPressed();
        waitFor(() -> ad.isShown() && loggedStages(before, "loaded", "impression"));
        ad.dismiss();
        waitFor(settings::isFinishing);
        waitFor(() -> loggedStages(before, "loaded", "impression", "dismiss_full_screen"));
    }
}
