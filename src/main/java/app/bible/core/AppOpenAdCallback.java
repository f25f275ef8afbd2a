/*
 * Handles the full-screen events of an app-open ad for an AppOpenManager, writing its fields
 * directly. Dismissal and failure to show both drop the current ad and request a new one, while
 * showing and dismissal set and clear the static isShowingAd flag. Each event also stamps the
 * manager's adActivity record, if there is one, with the current time and a status string, and
 * logs it through Config.logAdActivity. Shows and clicks are also sent to Firebase as events with
 * class_name set to unknown.
 */
package app.bible.core;

import android.os.Bundle;

import com.pelvatro.api.AppOpenManager;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAdCallback extends FullScreenContentCallback {


    public final AppOpenManager appOpenManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    /**
     * Called when fullscreen content is dismissed.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // Set the reference to null.
        appOpenManager.appOpenAd = null;
        // Cleared here because onAdShowedFullScreenContent set it; the failure path below never
        // set it, so it leaves the flag alone.
        AppOpenManager.isShowingAd = false;
        // The reload happens only after appOpenAd has been nulled above.
        appOpenManager.loadAd();
        if (appOpenManager.adActivity != null) {
            appOpenManager.adActivity.setTime(BibleUtils.currentTimestamp());
            appOpenManager.adActivity.setAd_status("dismiss_full_screen");
            Config.logAdActivity(appOpenManager.application.getApplicationContext(), appOpenManager.adActivity);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // As on dismissal, the ad that can't be shown is dropped and a new one requested.
        appOpenManager.appOpenAd = null;
        appOpenManager.loadAd();
        if (appOpenManager.adActivity != null) {
            appOpenManager.adActivity.setTime(BibleUtils.currentTimestamp());
            appOpenManager.adActivity.setAd_status("full_screen_shown_failed");
            Config.logAdActivity(appOpenManager.application.getApplicationContext(), appOpenManager.adActivity);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Set on show and cleared only by onAdDismissedFullScreenContent.
        AppOpenManager.isShowingAd = true;
        Bundle params = new Bundle(); params.putString("class_name", "unknown");
        MyApplication.logFirebaseEvent(appOpenManager.application, "app_open_impressions", params);
        if (appOpenManager.adActivity != null) {
            appOpenManager.adActivity.setTime(BibleUtils.currentTimestamp());
            appOpenManager.adActivity.setAd_status("full_screen_shown");
            Config.logAdActivity(appOpenManager.application.getApplicationContext(), appOpenManager.adActivity);
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Bundle params = new Bundle(); params.putString("class_name", "unknown");
        MyApplication.logFirebaseEvent(appOpenManager.application, "app_open_clicks", params);
        // The same params bundle goes out under a second event name, so each click is counted as
        // both events.
        MyApplication.logFirebaseEvent(appOpenManager.application, "user_engagement", params);
        if (appOpenManager.adActivity != null) {
            appOpenManager.adActivity.setTime(BibleUtils.currentTimestamp());
            appOpenManager.adActivity.setAd_status("clicked");
            Config.logAdActivity(appOpenManager.application.getApplicationContext(), appOpenManager.adActivity);
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        if (appOpenManager.adActivity != null) {
            appOpenManager.adActivity.setTime(BibleUtils.currentTimestamp());
            appOpenManager.adActivity.setAd_status("impression");
            Config.logAdActivity(appOpenManager.application.getApplicationContext(), appOpenManager.adActivity);
        }
    }
}
