/*
 * Keeps one Google Mobile Ads app-open ad cached and shows it when the whole app process returns
 * to the foreground. The constructor registers the instance for two kinds of callbacks.
 * Per-activity callbacks track which activity is in front. The process ON_START callback either
 * shows the cached ad on that activity or requests a new one. loadAd stores the loaded ad and its
 * load time. isAdAvailable combines those with the exclusion list and a four-hour age limit. Each
 * request is also recorded as an AdActivity through Config, as initialized, loaded or failed.
 */
package com.pelvatro.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.pelvatro.SplashScreen;
import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;
import com.pelvatro.activities.sms_verification.SMSVerificationActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.CountryPicker;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.bible.core.AppOpenAdCallback;
import app.bible.core.BibleUtils;
import app.bible.core.PrefsManager;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public final Application application;
    /**
     * Stays null until the first onAdLoaded callback; a non-null value is later reused for as long
     * as isAdAvailable accepts it.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Static, so each new AppOpenManager overwrites it with the unit id read from resources.
     */
    public static String adUnitId = "";

    /**
     * Set when an activity starts or resumes and cleared when any activity is destroyed, so it can
     * be null between activities.
     */
    public Activity currentActivity;
    /**
     * Read by onStart to avoid showing a second ad, but never assigned inside this class.
     */
    public static boolean isShowingAd;
    /**
     * Epoch milliseconds of the last successful load; 0 until then.
     */
    public long loadTimestamp = 0;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Matched by exact Class through List.contains, so a subclass of a listed activity is not
     * excluded.
     */
    public Class<?>[] excludedActivities;

    public AdActivity adActivity = null;

    /**
     * Constructor.
     */
    public AppOpenManager(Application application) {
        // Initialize Array of Excluded Activities Class Name in which you don't need to show AppOpen Ad.
        excludedActivities = new Class<?>[]{SplashScreen.class, CountryPicker.class, PhoneNumberRegistrationActivity.class, SMSVerificationActivity.class, RegistrationActivity.class};

        this.application = application;
        adUnitId = this.application.getResources().getString(R.string.app_open_ad_unit);

        // Registering here is what keeps currentActivity up to date; without it the ad would have
        // no activity to show on.
        this.application.registerActivityLifecycleCallbacks(this);
        // Process-level observer: ON_START fires once when the app as a whole comes to the
        // foreground, not for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    /**
     * LifecycleObserver methods
     */

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Objects.requireNonNull(PrefsManager.getInstance());
        // A missing preference counts as enabled.
        if (PrefsManager.prefs.getBoolean("enable_app_open_ad", true)) {
            if (!isShowingAd && isAdAvailable()) {
                Log.d("AppOpenManager", "Will show ad.");

                AppOpenAdCallback callback = new AppOpenAdCallback(this);
                // The content callback is attached before show so that it receives the ad's
                // full-screen events.
                appOpenAd.setFullScreenContentCallback(callback);
                appOpenAd.show(currentActivity);
            } else {
                // Also reached when an ad is already showing; in that case loadAd returns at once,
                // because an ad is still cached.
                loadAd();
            }
        }
        Log.d("AppOpenManager", "onStart");
    }


    /**
     * ActivityLifecycleCallback methods
     */

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        currentActivity = null;
    }


    /**
     * Requests an app open ad and logs its load state.
     */
    public void loadAd() {
        // Do not load ad if there is a usable one.
        if (isAdAvailable()) {
            return;
        }


        // Builds one record per request; the load callbacks below update its time and status and
        // log the same object again.
        adActivity = new AdActivity(Config.createTransactionID(), Config.getSeed(), Config.getSalt(), "app_open_ad", "Any", BibleUtils.currentTimestamp(), "init");

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);
                AppOpenManager.this.appOpenAd = appOpenAd;
                loadTimestamp = (new Date()).getTime();
                adActivity.setTime(BibleUtils.currentTimestamp());
                adActivity.setAd_status("loaded");
                Config.logAdActivity(application.getApplicationContext(), adActivity);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                adActivity.setTime(BibleUtils.currentTimestamp());
                adActivity.setAd_status("failed");
                Config.logAdActivity(application.getApplicationContext(), adActivity);
            }
        };

        AdRequest request = new AdRequest.Builder().build();
        // Asynchronous: the result arrives later through loadCallback.
        AppOpenAd.load(application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);


        // Logs the request with its initial "init" status.
        Config.logAdActivity(application.getApplicationContext(), adActivity);
    }

    /**
     * @return true if an ad is loaded, the current activity is not excluded and the ad is less than
     * four hours old, otherwise false.
     */
    public boolean isAdAvailable() {
        // 14400000 ms = 4 × 60 × 60 × 1000, which is four hours; an ad loaded at t=0 is usable at
        // 14399999 ms and rejected from 14400000 ms.
        boolean bool = appOpenAd != null && !(Arrays.asList(excludedActivities).contains(currentActivity.getClass()) || new Date().getTime() - loadTimestamp >= 14400000L);
        return bool;
    }
}
