/*
 * Shows one notification passed as a Parcelable extra: its title, its HTML description, its
 * timestamp, an optional image and an optional store button. An interstitial and a native ad are
 * loaded at creation. A loaded interstitial reroutes back and up through a one-second loader
 * before NotificationAdRunnable runs. A 70-second timer is held in a CompositeDisposable. It
 * restarts on resume and when the native ad loads, and it is disposed on pause and destroy; the
 * isActive flag stops it from restarting while the screen is not in front. Dark mode colors are
 * applied in onResume.
 */
package com.pelvatro;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.dataModels.Notification;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.listeners.LongNoOpConsumer;
import app.listeners.NoOpRunnable;
import app.listeners.NotificationAdConsumer;
import app.listeners.NotificationAdLoadCallback;
import app.listeners.NotificationAdRunnable;
import app.listeners.NotificationErrorConsumer;
import app.listeners.NotificationThrowableConsumer;
import app.listeners.NotificationViewedTracker;
import app.listeners.PlayStoreClickListener;
import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;
import app.core.Callback;
import app.bible.core.BibleUtils;
import app.bible.core.PrefsManager;

import com.onesignal.OneSignal;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Details of the notification item
 */
public class NotificationDetailsActivity extends BaseView implements NativeAdListener, Callback {


    /**
     * Stays null when the intent lacks "notification_key"; the share action checks for that.
     */
    public Notification notification;
    public Resources resources;
    public PrefsManager sessionManager;
    public Toolbar toolbar;
    public TextView titleView;
    public TextView descriptionView;
    public TextView dateView;
    /**
     * Used only to choose the native ad style in onCreate; onResume reads the global flag instead.
     */
    public boolean darkMode;
    /**
     * True from construction and on each resume, false after pause or destroy. startAutoCloseTimer
     * schedules only while this is true.
     */
    public boolean isActive = true;

    public FrameLayout templateAdContainer;
    public ConstraintLayout adLoaderLayout;
    public NativeAdHolder presenter;
    /**
     * When non-null, back and up go through showInterstitialThenFinish instead of finishing at
     * once.
     */
    public InterstitialAd interstitialAd;
    /**
     * Replaced on every timer restart, because RxJava disposes anything added to a
     * CompositeDisposable that is already disposed.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public static final int DEFAULT_FLAGS = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_details_layout);


        toolbar = findViewById(R.id.notification_details_appbar);
        setSupportActionBar(toolbar);

        resources = this.getResources();
        sessionManager = PrefsManager.getInstance();

        adLoaderLayout = findViewById(R.id.ad_loader);
        String adMobId = resources.getString(R.string.interstitial_no_video);
        // An ad activity record with status "init" is built, passed to the load callback, and then
        // logged with Config.logAdActivity.
        AdActivity adActivity = new AdActivity(Config.createTransactionID(), Config.getSeed(), Config.getSalt(), "interstitial", "NotificationDetailsActivity", BibleUtils.currentTimestamp(), "init");
        InterstitialAd.load(this, adMobId, MyApplication.createAdRequest(), new NotificationAdLoadCallback(this, this, adActivity));
        Config.logAdActivity(this, adActivity);

        OneSignal.getTags(NotificationViewedTracker.INSTANCE);

        // requireNonNull fails fast if the toolbar did not become the action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        templateAdContainer = (FrameLayout) findViewById(R.id.template_ad);
        // Either the stored preference string "true" or the global flag selects the dark ad
        // template.
        darkMode = sessionManager.readString("darkModeKey").equals("true") || Constants.isDarkModeEnabled;
        Config.loadNativeAd(this, templateAdContainer, darkMode, this, "NotificationDetailsActivity", false);

        Bundle b = getIntent().getExtras();

        // Without the extra, the views are never looked up and remain null, which onResume guards
        // against.
        if (b != null && b.containsKey("notification_key")) {
            notification = b.getParcelable("notification_key");
            titleView = (TextView) findViewById(R.id.title);
            descriptionView = (TextView) findViewById(R.id.description);
            dateView = (TextView) findViewById(R.id.date);
            titleView.setText(notification.getTitle());
            // The description is rendered as HTML markup rather than plain text.
            descriptionView.setText(Html.fromHtml(notification.getDescription()));
            dateView.setText(notification.getTimestamp());

            // The image loads only when the URL is non-null and not blank after trimming.
            if (notification.getImageurl() != null && !notification.getImageurl().trim().isEmpty()) {
                ImageView imageView = (ImageView) findViewById(R.id.image);
                com.bumptech.glide.Glide.with(this).load(Uri.parse(notification.getImageurl())).into(imageView);
            }

            // Either non-empty store URL is enough to show the button, labelled with the
            // notification's button text.
            if (!notification.getAppstoreurl().isEmpty() || !notification.getPlaystoreurl().isEmpty()) {
                Button requestCertificateBtn = findViewById(R.id.action_button);
                requestCertificateBtn.setVisibility(View.VISIBLE);
                requestCertificateBtn.setText(notification.getButtontext());
                requestCertificateBtn.setOnClickListener(new PlayStoreClickListener(this));
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_details_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroyAd();
        }
        // Cancels any pending auto-close timer with the activity.
        disposables.dispose();
        this.isActive = false;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // With an interstitial, up returns true after starting the loader flow; otherwise the
        // activity finishes and the superclass result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (interstitialAd != null) {
                    showInterstitialThenFinish();
                } else {
                    finish();
                    return super.onOptionsItemSelected(item);
                }
                return true;
            // Builds "*title* \n\n" followed by the plain text of the description; for example a
            // title Hi and a description <b>Yo</b> give "*Hi* \n\nYo". Any failure while sharing
            // is ignored.
            case R.id.btn_share:
                if (notification != null) {
                    String text = new StringBuilder("*")
                            .append(notification.getTitle())
                            .append("* \n\n")
                            .append(Html.fromHtml(notification.getDescription()).toString())
                            .toString();

                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Super Bible Messages");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + "Download Super Bible below. \n\n " + "https://play.google.com/store/apps/details?id=com.example.superenglishandhindibible" + "\n\n");
                        startActivity(Intent.createChooser(sendIntent, "Choose App To Share"));

                        Bundle params = new Bundle();
                        params.putString("item_name", "NOTIFICATION");
                        // A "share" analytics event is logged with the item_name NOTIFICATION.
                        MyApplication.logFirebaseEvent(this, "share", params);
                    } catch (Exception ex) {
                        // ignore
                    }
                }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Marking the screen inactive keeps a late native ad load from restarting the timer.
        this.isActive = false;
        disposables.dispose();
        super.onPause();
    }

    @Override
    public void onResume() {

        // The preference can only turn the global flag on here; nothing in this method turns it
        // off.
        if (sessionManager.readString("darkModeKey").equals("true")) {
            Constants.isDarkModeEnabled = true;
        }

        if (Constants.isDarkModeEnabled) {
            Logs.d("IsNight", Constants.isNight() + "");
            Window window = getWindow();
            int sdk = Build.VERSION.SDK_INT;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (sdk >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            if (sdk >= Build.VERSION_CODES.LOLLIPOP)
                window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.darkModeStatusBar));

            findViewById(R.id.adview_content).setBackgroundColor(getResources().getColor(R.color.darkModeTwi));
            findViewById(R.id.scroll_view_content).setBackgroundColor(getResources().getColor(R.color.darkModeTwi));
            toolbar.setBackgroundColor(resources.getColor(R.color.toolbarLight));

            // These views exist only when the notification extra was present.
            if (titleView != null && descriptionView != null && dateView != null) {
                titleView.setTextColor(resources.getColor(R.color.grey));
                dateView.setTextColor(resources.getColor(R.color.colorPrimaryLight2));
                descriptionView.setTextColor(resources.getColor(R.color.grey));
            }

            ((CardView) findViewById(R.id.cardview)).setCardBackgroundColor(resources.getColor(R.color.darkModeEnglish));

        }


        // The flag must be true before the restart, or startAutoCloseTimer would schedule nothing.
        this.isActive = true;
        startAutoCloseTimer();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            showInterstitialThenFinish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The Callback completion simply closes the screen.
     */
    @Override
    public void onDone() {
        finish();
    }

    @Override
    public void onNativeAdLoaded(NativeAdHolder presenter) {
        this.presenter = presenter;
        // A native ad arriving resets the 70-second countdown.
        startAutoCloseTimer();
    }


    // Restarts the 70 second timer while the screen is active
    public final void startAutoCloseTimer() {
        // Any pending timer is disposed first, so at most one auto-close timer is outstanding.
        disposables.dispose();
        if (isActive) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
            // After 70000 ms the tick is delivered on the main thread to NotificationAdConsumer;
            // errors go to the shared throwable consumer.
            io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.timer(70000L, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new NotificationAdConsumer(this), NotificationThrowableConsumer.INSTANCE, NoOpRunnable.instance);
            disposables.add(disposable);
        }
    }

    public final void showInterstitialThenFinish() {
        // The loader is shown, then one second later the tick itself is ignored and the completion
        // action NotificationAdRunnable runs.
        adLoaderLayout.setVisibility(View.VISIBLE);
        io.reactivex.Observable.timer(1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(LongNoOpConsumer.INSTANCE, NotificationErrorConsumer.INSTANCE, new NotificationAdRunnable(this));
    }
}
