/*
 * Application subclass that starts the app's third-party services and makes sure local data exists
 * on every process launch. onCreate sets the static instance, then initSdks sets up preferences,
 * OneSignal, the Facebook SDK, Firebase Analytics and ads. Ads may create an AppOpenManager. After
 * that, onCreate creates the bible_versions table if it is missing and raises a capped usage
 * counter. The static helpers handle drawable coloring, dp conversion, background colors and
 * Firebase event logging.
 */
package com.pelvatro.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.pelvatro.core.models.AdController;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import app.util.EditTextUtils;
import app.bible.database.BibleDatabase;
import app.bible.core.AdInitListener;
import app.bible.core.ApplicationRef;
import app.bible.core.BibleUtils;
import app.bible.core.PrefsManager;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate before any SDK setup, so getAppContext works from then on.
     */
    public static MyApplication instance;
    public  static PrefsManager prefs;


    public static void setDrawableColor(Drawable drawable, int color) {
        // Drawable types other than these three are left unchanged.
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        }
    }


    public static int dpToPx(final int dp, Context context) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * (context.getResources().getDisplayMetrics().density));
    }

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }


    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static int getBackgroundColor(Resources resources, String code) {
        int backgroundColor = 0;
        // Only codes "1" to "5" map to a color; any other code returns 0, and a null code throws
        // NullPointerException from the String switch.
        switch (code) {
            case "1":
                backgroundColor = resources.getColor(R.color.bk_color_1);
                break;
            case "2":
                backgroundColor = resources.getColor(R.color.bk_color_2);
                break;
            case "3":
                backgroundColor = resources.getColor(R.color.bk_color_3);
                break;
            case "4":
                backgroundColor = resources.getColor(R.color.bk_color_4);
                break;
            case "5":
                backgroundColor = resources.getColor(R.color.bk_color_5);
                break;

        }
        return backgroundColor;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, so split-installed modules are usable
        // from the start.
        SplitCompat.install(this);
    }


    public final void createBibleVersionsTable() {
        try {
            BibleDatabase bibleDatabase = BibleDatabase.getInstance(this);
            bibleDatabase.openDatabase();
            // IF NOT EXISTS makes this safe to run on every launch; an existing table keeps its
            // data and schema.
            String bibleVersionsTable = "CREATE TABLE IF NOT EXISTS `bible_versions` (\n" +
                    "`_id`INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                    "`title` TEXT(50) NOT NULL DEFAULT '',\n" +
                    "`table_name` TEXT(50) NOT NULL UNIQUE,\n" +
                    "`is_in_built` INTEGER NOT NULL DEFAULT 0,\n" +
                    "`is_local_lang` INTEGER NOT NULL DEFAULT 0,\n" +
                    "`is_english_prefered` INTEGER NOT NULL DEFAULT 0\n" +
                    ")";
            bibleDatabase.executeSchema(this, bibleVersionsTable);
            bibleDatabase.close();
        } catch (Exception e) {
            // Failures are printed and not rethrown, so startup continues without the table.
            e.printStackTrace();
        }
    }


    public final void initAds() {

        try {
            // The list is empty, so no device is registered as a test device.
            final List<String> testDeviceIds = new ArrayList<>();
            final RequestConfiguration configuration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds).build();

            MobileAds.setRequestConfiguration(configuration);
            MobileAds.initialize(this, AdInitListener.instance);
            // With no stored AdController the app-open ad manager is still created; with one, only
            // when its app-open flag is set.
            AdController adController = app.core.PrefsManager.getAdController(this);
            if (adController != null) {
                if (adController.isEnable_app_open_ad()) {
                    // The reference is not kept; the constructor registers the instance with the
                    // Application and ProcessLifecycleOwner, and those callbacks are what drive
                    // it.
                    AppOpenManager appOpenManager = new AppOpenManager(MyApplication.this);
                }
            } else {
                AppOpenManager appOpenManager = new AppOpenManager(MyApplication.this);
            }


        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }


    public void initSdks() {
        // prefs is filled only once, so later calls keep the first PrefsManager.
        if(prefs==null)
       prefs=PrefsManager.getInstance();
        initOneSignal(this);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        FirebaseAnalytics.getInstance(this);
        // Ads start last, after preferences exist, because AppOpenManager.onStart reads
        // PrefsManager.
        initAds();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        EmojiManager.install(new GoogleEmojiProvider());


        instance = this;
        initSdks();
        // Runs after initSdks, so database setup does not delay SDK initialization.
        createBibleVersionsTable();
        AdController adController = app.core.PrefsManager.getAdController(this);
        if (adController != null) {
            int show_ad_showing_counter = PrefsManager.getInstance().readInt("show_ad_on_usage");
            // The counter stops at the configured limit: with a limit of 3, launches move it
            // 0→1→2→3 and then leave it at 3.
            if (show_ad_showing_counter < adController.getShow_ad_on_app_usage()) {
                PrefsManager.getInstance().putInt("show_ad_on_usage",  show_ad_showing_counter + 1);
            }
        }

    }


    public static void initOneSignal(Application application) {
        String APP_ONESIGNAL_ID = application.getResources().getString(R.string.onesignal_app_id);
        OneSignal.initWithContext(application);
        OneSignal.setAppId(APP_ONESIGNAL_ID);
        // Notification opens are handled by an ApplicationRef built from this application.
        OneSignal.setNotificationOpenedHandler(new ApplicationRef(application));
    }



    public static void logFirebaseEvent(Context context, String eventName, Bundle bundle) {
        if (context != null) {
            // Adds a timestamp to the caller's bundle, so the bundle must be non-null whenever
            // context is non-null.
            bundle.putString("date_time", BibleUtils.currentTimestamp());
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    public static void logScreenEvent(Context context, String eventName, String screenName) {
        Bundle bundle = EditTextUtils.bundleOf("screen_name", screenName);
        // Interstitial clicks get an extra ad_click field so they can be told apart from other
        // screen events.
        if (eventName.equals("interstitial_clicks"))
            bundle.putString("ad_click", "interstitial");
        logFirebaseEvent(context, eventName, bundle);
    }

}
