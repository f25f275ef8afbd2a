/*
 * Shows one quiz winner, passed in the launching intent under the key winner, with picture, flag,
 * name, detail message, social links, an optional video button, a native ad and statistics fetched
 * from the server. onCreate finishes at once when no winner is supplied. Otherwise it binds the
 * views and registers this activity as click handler, ad listener and RxJava SingleObserver for
 * the statistics request. That request runs on the io scheduler and reports to onSuccess or
 * onError on the main thread, and both hide the progress bar. The ad holder from onNativeAdLoaded
 * is kept so onDestroy can release it.
 */
package com.pelvatro.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ads.NativeAdHolder;
import app.ads.NativeAdListener;

import com.pelvatro.ImageViewerActivity;
import com.pelvatro.MainActivity;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.GameDashboardActivity;
import com.pelvatro.quiz.components.GameWinnerStats;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.QuizWinner;
import com.pelvatro.superenglishandhindibible.R;

import app.network.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.SingleObserver;

import java.util.List;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WinnerDetailsActivity extends BaseView implements View.OnClickListener, SingleObserver, NativeAdListener {
    public Resources resources;
    public QuizWinner winner;
    public TextView nameView, fromView;
    public ImageView pictureView;
    public GameWinnerStats statsView;
    public CircleImageView flagView;
    public ProgressBar progressBar;

    /**
     * Set only when the ad callback fires, and null if no ad arrived; onDestroy checks it before
     * releasing.
     */
    public NativeAdHolder cancellable;

    @Override
    public void onNativeAdLoaded(NativeAdHolder n) {
        cancellable = n;
    }

    @Override
    public void onClick(View view) {
        // Ignores taps when no winner is loaded, so the getters below never run on null.
        if (winner == null) {
            return;
        }

        switch (view.getId()){

            case R.id.facebook:
                // A null link shows a toast built as the winner's name, a space and the localized
                // not-on-Facebook text; the same pattern follows for Instagram and Twitter.
                if (winner.getFacebook_url() == null) {
                    ApiClient.showToast(this, winner.getName() + " " +  resources.getString(R.string.is_not_on_facebook));
                }else {
                    Config.openBrowserLink(this, winner.getFacebook_url());
                }
                break;

            case R.id.instagram:
                if (winner.getInstagram_url() == null) {
                    ApiClient.showToast(this, winner.getName() + " " + resources.getString(R.string.is_not_on_instagram));
                }else {
                    Config.openBrowserLink(this, winner.getInstagram_url());
                }
                break;

            case R.id.twitter:
                if (winner.getTwitter_url() == null) {
                    ApiClient.showToast(this, winner.getName() + " " + resources.getString(R.string.is_not_on_twitter));
                }else {
                    Config.openBrowserLink(this, winner.getTwitter_url());
                }
                break;

            case R.id.winner_img:
                // This case is reachable only when the picture URL is non-empty, because onCreate
                // attaches the listener to pictureView only then.
                ImageViewerActivity.start(this, winner.getPicture(), pictureView);
                break;

            case R.id.watch_video_btn:
                // Reachable only with a non-empty video link, since onCreate hides this button
                // otherwise.
                Config.openBrowserLink(this, winner.getYoutube_video());

        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winner_details_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Bundle winnerData = getIntent().getExtras();
        // Checking for the key first means an intent without it simply leaves winner null.
        if (winnerData != null && winnerData.containsKey("winner")) {
            winner = winnerData.getParcelable("winner");
        }

        // Finishing and returning here skips all view setup and the statistics request, so no
        // callback touches the unbound views.
        if (winner == null) {
            finish();
            return;
        }

        resources = getResources();
        nameView = (TextView) findViewById(R.id.winner_name);
        fromView = (TextView) findViewById(R.id.winner_from);
        pictureView = (ImageView) findViewById(R.id.winner_img);
        flagView = (CircleImageView) findViewById(R.id.flag);
        statsView = (GameWinnerStats) findViewById(R.id.stats);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        TextView socialMediaView = (TextView) findViewById(R.id.flollow);
        socialMediaView.setText(resources.getString(R.string.follow) + " " + winner.getName() + " " + resources.getString(R.string.on_social_media));

        // load winner picture and flag
        ApiClient.loadImage(this, winner.getPicture(), pictureView, R.drawable.user_profile, R.drawable.user_profile);
        ApiClient.loadImage(this, winner.getFlag(), flagView, R.drawable.flag, R.drawable.flag);

        // Tapping the picture opens the full viewer only when there is a picture to show.
        if (winner.getPicture() != null && !winner.getPicture().isEmpty()) {
            pictureView.setOnClickListener(this);
        }

        // set watch video button
        LinearLayout watchVideo = (LinearLayout)findViewById(R.id.watch_video_btn);

        // Both null and empty links hide the button with GONE, so it takes no layout space.
        if (winner.getYoutube_video() == null || winner.getYoutube_video().isEmpty() ) {
            // link is empty, hide button
            watchVideo.setVisibility(View.GONE);
        } else {
            watchVideo.setOnClickListener(this);
        }

        // show winner details
        nameView.setText(winner.getName());
        fromView.setText(winner.getDetail_msg());

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ads_frame);
        // Passes this as the NativeAdListener, so the loaded ad holder comes back through
        // onNativeAdLoaded.
        Config.loadNativeAd(this, frameLayout, false, this, "WinnerDetailsActivity", false);

        // set on click listener for social media buttons
        findViewById(R.id.facebook).setOnClickListener(this);
        findViewById(R.id.instagram).setOnClickListener(this);
        findViewById(R.id.twitter).setOnClickListener(this);


        // load winner statistics
        ApiClient.getService(this).
                getWinnerStats("game@getWinnerStatistics").
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the winners menu, whose play_game item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.winners_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the native ad before the activity is torn down; nothing is released when no ad
        // was loaded.
        if (cancellable != null) {
            cancellable.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public void onError(Throwable e){
        // A failed statistics request only hides the spinner. No message is shown and statsView
        // keeps whatever it showed before.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        if (itemId == R.id.play_game) {
            // checkRegistered decides whether the game dashboard opens. The item counts as handled
            // either way, so the superclass never sees play_game.
            if (MainActivity.checkRegistered(this, "WinnerDetailsActivity")) {
                startActivity(new Intent(this, GameDashboardActivity.class));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onSubscribe(Disposable d){

    }

    @Override
    public void onSuccess(Object result){
        // The observer is raw, so the result arrives as Object and is cast to BaseResponsePayload
        // here.
        BaseResponsePayload response = (BaseResponsePayload) result;
        progressBar.setVisibility(View.GONE);

        // Null data leaves the stats view unchanged; otherwise the payload is handed over as an
        // unchecked List.
        if (response.getData() != null) {
            statsView.setStats((List) response.getData());
        }

    }
}
