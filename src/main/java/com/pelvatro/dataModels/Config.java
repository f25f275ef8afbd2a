/*
 * Static helper hub for the app. It sets the UI locale from the saved language, reports storage
 * sizes in readable units, loads banner and native ads into containers the caller supplies, and
 * sends ad lifecycle records and document deletions to the backend. Each ad load creates one
 * AdActivity record with status "init" and logs it at once. Each later ad callback then changes
 * that same object's status and time and logs it again through logAdActivity, which only posts
 * when the stored AdController turns logging on. Audio installs and medium native ads run as
 * RxJava streams held in two static CompositeDisposable fields, and each field is recreated
 * whenever it is found disposed.
 */
package com.pelvatro.dataModels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.InputFilter;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.pelvatro.adviews.native_ad_template.TemplateView;
import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.core.models.AdController;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.quiz.models.DeleteDocument;
import com.pelvatro.quiz.models.PackageLanguage;
import com.pelvatro.quiz.models.User;
import com.pelvatro.quiz.models.responses.DownloadAudioResponse;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;

import app.network.ApiClient;

import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.ads2.AudioDownloader;
import app.ads2.JsonAudioDownloader;
import app.ads2.NativeAdBinder;
import app.ads2.NativeAdLoader;
import app.ads2.SilentErrorConsumer;
import app.ads2.SilentErrorHandler;
import app.bible.core.BibleUtils;
import app.bible.core.PrefsManager;
import app.bible.database.BibleDatabase;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;

public class Config {
    public static final int NATIVE_ALTER_UI_TIME = 200;
    public static final String authorizationKey = "authentication_token";
    public static final String authorizationTypeKey = "authentication_type_key";
    public static final String authorizationExpiresTime = "authentication_expires_time";
    /**
     * Shared by every playSound call, so at most one clip plays at a time; a new call stops and
     * releases the previous player first.
     */
    private static MediaPlayer mediaPlayer;
    private static final long KILOBYTE = 1024L;
    private static final long MEGABYTE = KILOBYTE * KILOBYTE;
    private static final long GIGABYTE = MEGABYTE * KILOBYTE;
    /**
     * Written as a literal, but equal to 1024^4, which keeps it in line with the computed
     * KILOBYTE, MEGABYTE and GIGABYTE steps.
     */
    private static final long TERABYTE = 1099511627776L;


    public static final int AD_REFRESH_TIME = 70_000;
    public static final int AD_COUNT_INTERVAL = 1000;

    /**
     * Holds the audio-install streams started by the DownloadAudioResponse overload of
     * installAudio; each finished stream removes only itself, so the container is not disposed.
     */
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds medium native ad loads; completion of any one load disposes the whole container, and
     * loadMediumAd replaces it on the next call.
     */
    private static CompositeDisposable mediumCompositeDisposable = new CompositeDisposable();

    public static final String BIBLE_VERSIONS_TABLE_NAME = "bible_versions";
    /**
     * The UNIQUE constraint on table_name makes a second insert for the same verse table fail, so
     * each version maps to exactly one table.
     */
    public static final String BIBLE_VERSION_CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS `bible_versions` (\n" +
            "`_id`INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "`title` TEXT(50) NOT NULL DEFAULT '',\n" +
            "`table_name` TEXT(50) NOT NULL UNIQUE,\n" +
            "`is_in_built` INTEGER NOT NULL DEFAULT 0,\n" +
            "`is_local_lang` INTEGER NOT NULL DEFAULT 0,\n" +
            "`is_english_prefered` INTEGER NOT NULL DEFAULT 0\n" +
            ")";
    public final static String CROSS_REFERENCES_TABLE = "cross_references";

    public final static String DICTIONARY_TABLE = "super_bile_dictionary";
    public final static String CREATE_DICTIONARY_TABLE = "CREATE TABLE IF NOT EXISTS `super_bile_dictionary`(" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "word TEXT NOT NULL DEFAULT ''," +
            "desc TEXT NOT NULL DEFAULT ''" +
            ")" ;


    /**
     * Builds the CREATE statement for one version's verse table; the name is placed inside
     * backticks as given, and IF NOT EXISTS makes repeat calls harmless for an existing table.
     */
    public static String tableCreationSql(String tableName){
        return "CREATE TABLE IF NOT EXISTS `" + tableName +
                "` (\n" +
                        "`verseid` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                        "`versenum` INTEGER NOT NULL,\n" +
                        "`chapternum` INTEGER NOT NULL,\n" +
                        "`book` VARCHAR(30) NOT NULL,\n" +
                        "`verse` TEXT,\n" +
                        "`audio1Url` TEXT,\n" +
                        "`audio2Url` TEXT,\n" +
                        "`bookMarkColor` CHAR(2) NULL DEFAULT '',\n" +
                        "`bookMarkCode` VARCHAR(255) NULL DEFAULT '',\n" +
                        "`titles` TEXT" +
                        ")";
    }
    /**
     * Delegates to convertToStringRepresentation, so a size below 1 byte throws
     * IllegalArgumentException instead of returning "0 B".
     */
    public static String formatSize(long size) {
        return convertToStringRepresentation(size);
    }

    public static String getPlayerId() {
        // OneSignal device state; empty when OneSignal has not been initialised
        OSDeviceState deviceState = OneSignal.getDeviceState();
        return deviceState == null ? "" : deviceState.getUserId();
    }

    /**
     * Must run before the activity's views are inflated, because it only updates the base
     * context's resource configuration and does not recreate anything already shown.
     */
    public static void setLanguageForApp(Activity mContext) {
        Resources resources = mContext.getBaseContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        String lang = PrefsManager.getInstance().readString("language_settings");
        // Falls back to the app's built-in language code both when no language is saved and when
        // the saved code matches no entry in Constants.getPackageLanguages(), so a stale
        // preference cannot select an unsupported locale.
        if (lang.isEmpty() || !languageExists(lang))
            lang = mContext.getResources().getString(R.string.local_language_code_settings);

        Locale locale = new Locale(lang);
        config.setLocale(locale);
        mContext.getBaseContext()
                .getResources()
                .updateConfiguration(
                        config, mContext.getBaseContext()
                                .getResources()
                                .getDisplayMetrics());

    }

    /**
     * Case-insensitive linear search over the package language list; an empty list yields false.
     */
    private static boolean languageExists(String lang) {
        boolean has;
        PackageLanguage[] packageLanguages = Constants.getPackageLanguages();
        has = false;
        for (PackageLanguage p : packageLanguages) {
            if (p.getAbbre().equalsIgnoreCase(lang)) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Total size is block count times block size for the data partition, for example 1,000,000
     * blocks of 4096 bytes giving 4,096,000,000 bytes, which formats as "3.8 GB".
     */
    public static String getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return formatSize(totalBlocks * blockSize);
    }

    public static String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return formatSize(availableBlocks * blockSize);
    }

    /**
     * Returns the literal "error" instead of a size when external storage is not mounted, so
     * callers must check for that string.
     */
    public static String getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            return formatSize(totalBlocks * blockSize);
        } else {
            return "error";
        }
    }

    public static String getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return formatSize(availableBlocks * blockSize);
        } else {
            return "error";
        }
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount or an absent card reports false.
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Replaces any filters already on the field with a single length limit; a null field is
     * ignored.
     */
    public static void limitChars(EditText searchView, int chars) {
        if (searchView != null)
            searchView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(chars)});
    }

    /**
     * Second-resolution timestamp, 15 characters, used as the seed field of each AdActivity
     * record; the fallback string keeps the field non-null.
     */
    public static String getSeed() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            return dateFormat.format(new Date());
        } catch (Exception ignored) {
            return "unable_to_create_salt";
        }
    }

    public static Intent getOpenFacebookIntent(Context context) {
        try {
            // Used only as a probe: if the app's package is not installed this throws, which sends
            // control to the web-URL branch.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse("fb://page/" +
                            context.getResources().getString(R.string.facebook_page_id)
                            )
            );
        } catch (Exception e) {
            // Any failure of the probe, not only an absent package, lands here and opens the page
            // URL in a browser instead.
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getResources().getString(R.string.facebook_page_url)));
        }
    }

    /**
     * Ten characters drawn uniformly from a 68-symbol alphabet (10 digits, 26 upper, 26 lower, 6
     * punctuation), stored as the salt of each AdActivity record.
     */
    public static String getSalt() {
        Random random = new Random();
        StringBuilder string = new StringBuilder(10);
        int len = 10;
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!@#$%&";
        for (int i = 0; i < len; i++) {
            string.append(chars.charAt(random.nextInt(chars.length())));
        }
        return string.toString();
    }

    /**
     * Posts one ad lifecycle record to the backend with the method tag "bible@logAdActivity"; the
     * request runs on the IO scheduler and its outcome is ignored.
     */
    public static void logAdActivity(Context activity, AdActivity adActivity) {
        AdController adController = app.core.PrefsManager.getAdController(activity);
        // Logging is opt-in: with no saved AdController, or with its log flag off, nothing is
        // sent, even for non-null records.
        if (adController != null && adController.isLog_ad_activity()) {
            if (adActivity == null) return;
            BasePayload<AdActivity> payload = new BasePayload<>("bible@logAdActivity", adActivity);
            ApiClient.getService(activity).logAdActivity(payload)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<BaseResponsePayload>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(BaseResponsePayload baseResponsePayload) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Any exception, including one from a resource that cannot be opened, is logged under
     * "player_error" and not rethrown.
     */
    public static void playSound(Context context, int resource_id) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(context, resource_id);
            mediaPlayer.start();
            // Clears the shared field once the clip ends, so the next call skips the stop and
            // release step for an already released player.
            mediaPlayer.setOnCompletionListener(mp -> {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            });
        } catch (Exception e) {
            Logs.d("player_error", e.toString());
        }
    }

    /**
     * Converts the screen width to dp for an anchored adaptive banner, for example 1080 px at
     * density 2.75 giving 392 dp after truncation.
     */
    private static AdSize getAdSize(Activity mContext) {
        // Determine the screen width in dp to use for the ad width.
        WindowManager windowManager = mContext.getWindowManager();

        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth);
    }

    /**
     * Loads a native ad into a template view on the IO scheduler and binds it on the main thread;
     * NativeAdBinder receives the container, listener and shared AdActivity record, and errors are
     * swallowed by SilentErrorHandler.
     */
    public static void loadMediumAd(Activity activity, NativeAdListener listener, FrameLayout adContainer, boolean darkTheme, String screen_name) {
        // A new container replaces the shared one when it is disposed, before this load's
        // disposable is added.
        if (mediumCompositeDisposable.isDisposed()) {
            mediumCompositeDisposable = new CompositeDisposable();
        }
        AdActivity adActivity = new AdActivity(
                createTransactionID(),
                getSeed(),
                getSalt(),
                "native_medium",
                screen_name,
                BibleUtils.currentTimestamp(),
                "init");
        String adId = activity.getResources().getString(R.string.social_native_ad_unit);
        // The dark flag only picks which layout is inflated; both are cast to TemplateView, so
        // each layout's root must be that type.
        TemplateView adView = (TemplateView) LayoutInflater.from(activity)
                .inflate(darkTheme ? R.layout.list_template_dark : R.layout.list_teplate_ad_layout, null, false);

        // The completion action calls dispose() on whatever container the static field holds at that
        // moment, which may be newer than the one this load joined.
        Disposable disposable = Observable.create(new NativeAdLoader(activity, adId, adActivity, screen_name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NativeAdBinder(activity, adView, adContainer, listener, adActivity), SilentErrorHandler.INSTANCE, () -> mediumCompositeDisposable.dispose());
        mediumCompositeDisposable.add(disposable);
        // Sends the "init" record right away, before the load result is known.
        logAdActivity(activity, adActivity);
    }

    /**
     * Builds an adaptive banner sized to the activity's current width, replaces whatever the
     * container held, and logs the load lifecycle through one AdActivity record.
     */
    public static void loadBannerAd(Activity activity, FrameLayout frameLayout, String screen_name) {
        AdSize adSize = getAdSize(activity);
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getResources().getString(R.string.admob_banner_ad_id));
        adView.setAdSize(adSize);
        adView.loadAd(MyApplication.createAdRequest());
        // Clearing first means a banner fallback from loadNativeAdvanced replaces the native view
        // instead of stacking beside it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        AdActivity adActivity = new AdActivity(
                createTransactionID(),
                getSeed(),
                getSalt(),
                "banner",
                screen_name,
                BibleUtils.currentTimestamp(),
                "init");
        // Every callback changes the same record and posts it again, so the backend receives one
        // entry per status change sharing one transaction ID.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adActivity.setTime(BibleUtils.currentTimestamp());
                adActivity.setAd_status(AdStatuses.FAILED);
                logAdActivity(activity, adActivity);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Bundle bundle = new Bundle();
                bundle.putString("screen_name", screen_name);
                bundle.putString("screen_class", screen_name);
                bundle.putString("ad_impression", screen_name);
                bundle.putString("ad_click", "banner");
                MyApplication.logFirebaseEvent(activity, "banner_clicks", bundle);
                MyApplication.logFirebaseEvent(activity, "user_engagement", bundle);

                adActivity.setTime(BibleUtils.currentTimestamp());
                adActivity.setAd_status(AdStatuses.CLICKED);
                logAdActivity(activity, adActivity);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                adActivity.setTime(BibleUtils.currentTimestamp());
                adActivity.setAd_status(AdStatuses.IMPRESSION);
                logAdActivity(activity, adActivity);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Bundle bundle = new Bundle();
                bundle.putString("screen_name", screen_name);
                MyApplication.logFirebaseEvent(activity, "banner_impressions", bundle);

                // write to ad_activity log
                adActivity.setTime(BibleUtils.currentTimestamp());
                adActivity.setAd_status(AdStatuses.LOADED);
                logAdActivity(activity, adActivity);
            }
        });
        // The "init" record is sent after loadAd and setAdListener have been called; the callbacks
        // above send later states of the same object.
        logAdActivity(activity, adActivity);
    }

    /**
     * A null activity returns without loading anything or logging.
     */
    public static void loadNativeAd(Activity activity, FrameLayout frameLayout, boolean dark, NativeAdListener listener, String screen_name, boolean refresh) {
        if (activity == null) return;
        loadNativeAdvanced(activity, frameLayout, dark, listener, screen_name, refresh);
    }

    /**
     * Requests one native ad with the native ad unit; on success it inflates a small template,
     * fills it and reports an impression, and on failure it hands the same container to
     * loadBannerAd.
     */
    private static void loadNativeAdvanced(
            Activity activity,
            FrameLayout frameLayout,
            boolean dark_theme,
            NativeAdListener listener,
            String screen_name,
            boolean refresh
    ) {
        String adId = activity.getResources().getString(R.string.native_ad_unit);

        AdActivity adActivity = new AdActivity(
                createTransactionID(),
                getSeed(),
                getSalt(),
                "native_ad",
                screen_name,
                BibleUtils.currentTimestamp(),
                "init");
        // Marks whether this load is a refresh of an existing slot, so the logged records tell
        // refreshes apart from first loads.
        adActivity.setIs_native_refresh(refresh);
        // This callback runs when an ad is delivered; it logs IMPRESSION, while the listener's
        // onAdLoaded logs LOADED, so one success produces two records.
        new AdLoader.Builder(activity, adId).forNativeAd(nativeAd -> {
            LayoutInflater inflater = LayoutInflater.from(activity);
            NativeAdView adView;
            if (!dark_theme)
                adView = (NativeAdView) inflater.inflate(R.layout.gnt_small_template_view, null);
            else
                adView = (NativeAdView) inflater.inflate(R.layout.gnt_small_template_view_dark, null);

            // Replaces any previous ad view in the container, so repeated refreshes do not
            // accumulate views.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);

            Bundle bundle = new Bundle();
            bundle.putString("screen_name", screen_name);
            MyApplication.logFirebaseEvent(activity, "native_impressions", bundle);

            // Fields are filled before the listener is told, so a listener that reads the holder
            // sees a view that is already bound.
            populateNativeAdView(adView, nativeAd);
            if (listener != null)
                listener.onNativeAdLoaded(new NativeAdHolder(nativeAd));
            adActivity.setAd_status(AdStatuses.IMPRESSION);
            adActivity.setTime(BibleUtils.currentTimestamp());
            logAdActivity(activity, adActivity);
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // fall back to a banner ad in the same container
                loadBannerAd(activity, frameLayout, screen_name);
                // The native record gets FAILED even though loadBannerAd has just started its own
                // separate banner record.
                adActivity.setAd_status(AdStatuses.FAILED);
                adActivity.setTime(BibleUtils.currentTimestamp());
                logAdActivity(activity, adActivity);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("screen_name", screen_name);
                    bundle.putString("screen_class", screen_name);
                    bundle.putString("ad_click", "native");
                    bundle.putString("ad_impression", "native");
                    MyApplication.logFirebaseEvent(activity, "native_clicks", bundle);
                    MyApplication.logFirebaseEvent(activity, "user_engagement", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adActivity.setAd_status(AdStatuses.CLICKED);
                adActivity.setTime(BibleUtils.currentTimestamp());
                logAdActivity(activity, adActivity);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adActivity.setAd_status(AdStatuses.LOADED);
                adActivity.setTime(BibleUtils.currentTimestamp());
                logAdActivity(activity, adActivity);
            }
        }).build().loadAd(MyApplication.createAdRequest());

        logAdActivity(activity, adActivity);
    }

    /**
     * Registers each template child as the matching asset view, attaches the ad, then copies each
     * non-null asset into its view; absent assets leave the template's defaults in place.
     */
    private static void populateNativeAdView(NativeAdView adView, NativeAd nativeAd) {
        try {

            ImageView imageView = adView.findViewById(R.id.icon);
            TextView primary = adView.findViewById(R.id.primary);
            // The view with id secondary becomes the advertiser view and the view with id tertiary
            // becomes the body view; the local names follow those roles.
            TextView tertiary = adView.findViewById(R.id.secondary);
            TextView supportingText = adView.findViewById(R.id.tertiary);
            RatingBar rating = adView.findViewById(R.id.rating_bar);
            Button cta = adView.findViewById(R.id.cta);

            adView.setImageView(imageView);
            adView.setHeadlineView(primary);
            adView.setAdvertiserView(tertiary);
            adView.setBodyView(supportingText);
            adView.setStarRatingView(rating);
            adView.setCallToActionView(cta);
            // Attaching the ad after all asset views are registered lets the SDK track clicks on
            // each of them.
            adView.setNativeAd(nativeAd);

            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getCallToAction() != null) {
                cta.setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getHeadline() != null) {
                primary.setText(nativeAd.getHeadline());
            }

            if (nativeAd.getAdvertiser() != null) {
                tertiary.setText(nativeAd.getAdvertiser());
            }

            if (nativeAd.getBody() != null) {
                supportingText.setText(nativeAd.getBody());
            }

            if (nativeAd.getIcon() != null) {
                imageView.setImageDrawable(nativeAd.getIcon().getDrawable());
            }

            if (nativeAd.getStarRating() != null) {
                rating.setRating(nativeAd.getStarRating().floatValue());
            }

        } catch (NullPointerException ignored) {
            // A layout missing one of these ids, or holding a different view type, ends up here;
            // views set before the failure keep their content.
            ignored.printStackTrace();
        } catch (ClassCastException ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Removes the four hyphens from a random UUID and uppercases it, giving a 32-character hex ID
     * that ties together all log entries of one ad load.
     */
    public static String createTransactionID() {
        try {
            return UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        } catch (Exception ignored) {
            return "unable_to_create_id";
        }
    }

    /**
     * Reads the whole file on a new thread and Base64-encodes it; both listener methods are called
     * on that background thread, not on the main thread.
     */
    public static void convertFileToBase64(File file, OnFileBase64Listener listener) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FileInputStream fis = new FileInputStream(file);
                            // The buffer is sized from file.length() cast to int, so the whole
                            // file is held in memory at once.
                            int size = (int) file.length();
                            byte[] buffer = new byte[size];
                            fis.read(buffer, 0, size);
                            // Flag 0 is Base64.DEFAULT, whose output contains line breaks every 76
                            // characters.
                            String base64 = Base64.encodeToString(buffer, 0);
                            listener.onFinish(base64);
                        } catch (FileNotFoundException e) {
                            listener.onError(e.toString());
                        } catch (IOException e) {
                            listener.onError(e.toString());
                        }
                    }
                }
        ).start();
    }

    /**
     * Runs a JsonAudioDownloader on a new thread with the JSON entries, SQL text, table, folder
     * and package name; the database is opened first if it is closed.
     */
    public static void installAudio(BibleDatabase db, JSONArray array, String sql
            , String table_name, String folder, String package_name, OnInstallFinished onInstallFinished) {
        if (!db.isOpen()) {
            db.openDatabase();
        }
        new Thread(
                new JsonAudioDownloader(array,
                        onInstallFinished, sql,
                        table_name, folder, package_name, db
                )
        ).start();
    }

    /**
     * Streams insert counts from an AudioDownloader, reporting each to onInsert on the main thread
     * and calling finished(true) once the stream completes.
     */
    public static void installAudio(BibleDatabase db, DownloadAudioResponse response, String tableName, String folder, OnInstallFinished onInstallFinished) {
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        AudioDownloader audioDownloader = new AudioDownloader(response, db, tableName, folder, onInstallFinished);

        // A one-slot array lets the completion lambda reach its own disposable, which does not
        // exist yet when the lambda is created.
        final Disposable[] self = new Disposable[1];
        Disposable disposable = Observable.create(audioDownloader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onInstallFinished::onInsert, SilentErrorConsumer.INSTANCE,
                        () -> {
                            // Only normal completion reaches this; an error goes to
                            // SilentErrorConsumer, so finished is not called on failure.
                            onInstallFinished.finished(true);
                            // Deletes only this stream's disposable, leaving other running
                            // installs in the shared container untouched; the null check covers a
                            // completion that arrives before the assignment below.
                            if (self[0] != null) compositeDisposable.delete(self[0]);
                        });
        self[0] = disposable;
        compositeDisposable.add(disposable);
    }

    public interface OnFileBase64Listener {
        void onFinish(String string_base64);

        void onError(String error);
    }

    /**
     * Picks the largest unit whose size is not above the value, for example 1536 matching KILOBYTE
     * and giving "1.5 KB", and 500 matching the final divider 1 and giving "500 B".
     */
    public static String convertToStringRepresentation(final long value) {
        final long[] dividers = new long[]{TERABYTE, GIGABYTE, MEGABYTE, KILOBYTE, 1L};
        final String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
        // Zero and negative sizes are rejected here; every value of 1 or more matches a divider,
        // so the result is never left null.
        if (value < 1)
            throw new IllegalArgumentException("Invalid file size: " + value);
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (value >= divider) {
                result = format(value, divider, units[i]);
                break;
            }
        }
        return result + "";
    }

    private static String format(final long value,
                                 final long divider,
                                 final String unit) {
        // Divider 1 skips the division, so byte counts print as whole numbers.
        final double result =
                divider > 1 ? (double) value / (double) divider : (double) value;
        // At most one decimal digit, with grouping separators, so 1,288,490,188 bytes with the GB
        // divider prints "1.2 GB".
        return new DecimalFormat("#,##0.#").format(result) + " " + unit;
    }

    public interface OnInstallFinished {
        void onInsert(int inserted);
        void finished(boolean done);
    }

    /**
     * Starts an ACTION_VIEW intent for the parsed link; with no app able to handle it,
     * startActivity throws and the exception is not caught here.
     */
    public static void openBrowserLink(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Asks the backend to delete one synced document, tagged "documentsync@deleteRecord"; the
     * response and any error are ignored, so local state is not rolled back on failure.
     */
    public static void deleteFromServer(Context context, String tableName, String docId, String userId) {
        DeleteDocument document = new DeleteDocument(userId, tableName, docId);
        BasePayload<DeleteDocument> payload = new BasePayload<>("documentsync@deleteRecord", document);
        ApiClient.getService(context)
                .deleteDocument(payload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponsePayload>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseResponsePayload baseResponsePayload) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * True only when an entry with a case-insensitively matching abbreviation also has its
     * local-main flag set; an unknown abbreviation gives false.
     */
    public static boolean isLocalMain(String abbre) {
        PackageLanguage[] packs = Constants.getPackageLanguages();
        boolean local = false;
        for (PackageLanguage p : packs) {
            if (p.getAbbre().equalsIgnoreCase(abbre) && p.isLocalMain()) {
                local = true;
                break;
            }
        }
        return local;
    }

    /**
     * Same search as isLocalMain, but it checks the local-secondary flag.
     */
    public static boolean isLocalSecondary(String abbre) {
        PackageLanguage[] packs = Constants.getPackageLanguages();
        boolean local = false;
        for (PackageLanguage p : packs) {
            if (p.getAbbre().equalsIgnoreCase(abbre) && p.isLocalSecondary()) {
                local = true;
                break;
            }
        }
        return local;
    }

    public static void logFBEvent(Context context, String event) {
        Bundle params = new Bundle();
        User user = PrefsManager.getInstance().getUser();
        // Adds the stored user's mobile number under "Contact" when a user is saved; otherwise the
        // event is logged with empty parameters.
        if (user != null)
            params.putString("Contact", user.getMobile());

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(event, params);
    }

    ///AD ACTIVITY LOGGING
    public interface AdStatuses{
        /**
         * Status values written into AdActivity records by the ad callbacks; the initial status
         * "init" set at creation is not among them.
         */
        String LOADED = "loaded";
        String DISMISSED_FULL_SCREEN = "dismiss_full_screen";
        String ON_SHOW_FULL_SCREEN = "full_screen_shown";
        String ON_FAILED_TO_SHOW_FULL_SCREEN = "full_screen_shown_failed";
        String CLICKED = "clicked";
        String IMPRESSION = "impression";
        String FAILED = "failed";
    }

    public interface OnNativeAdLoaded{
        void onLoad(NativeAd nativeAd);
    }
}
