/*
 * Handles a successful update check in three steps. It may clear image caches, then copies the
 * ad-network flags, ad manager config, about text, prize amount, game level, game languages and
 * quiz winner into the activity's preferences, and then applies remote settings. Last, it opens
 * the update screen when the server's version is newer and otherwise refreshes the winner banner.
 */
package app.listeners;

import android.content.Intent;

import app.config.remote.RemoteSettings;

import com.pelvatro.AppUpdateActivity;
import com.pelvatro.MainActivity;
import com.pelvatro.quiz.models.responses.CheckForUpdateResponse;
import com.google.gson.Gson;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

public class UpdateCheckObserver implements SingleObserver {
    public final MainActivity activity;

    public UpdateCheckObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object o) {
        // The cast happens outside the try block, so a success value of any other type throws
        // before the handling below runs.
        CheckForUpdateResponse response = (CheckForUpdateResponse) o;
        MainActivity activity = this.activity;
        Intent launchIntent = activity.getIntent();
        Objects.requireNonNull(activity);
        // Any exception here is only printed, and the winner banner is then not refreshed.
        try {
            if (response.isClear_image_cache()) {
                // clear cached images here, the rest on a background thread
                com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(activity);
                Objects.requireNonNull(glide);
                glide.clearMemory();
                ImageCacheClearSubscriber clearTask = new ImageCacheClearSubscriber(activity);
                // subscribeOn moves the disk-clearing work onto an io thread. The three shared
                // handlers receive its items, its error and its completion.
                io.reactivex.Observable.create(clearTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(CacheClearSuccessHandler.instance,
                        CacheClearErrorHandler.instance, CacheClearCompleteHandler.instance);
            }
            activity.prefs.putFlag("use_mopub_network", response.isUse_mopub_network());
            activity.prefs.putFlag("use_inmobi_network", response.isUse_inmobi_network());
            // Objects and lists are stored as JSON text through Gson, because the preference store
            // is written here only with strings, flags and ints.
            activity.prefs.putString("admanager", new Gson().toJson(response.getAdmanager()));
            activity.prefs.putString("about_us", response.getAbout_us());
            activity.prefs.putString("play_and_win_amount", response.getPlay_and_win_amount());
            activity.prefs.putInt("game_level", response.getUser_game_level());
            activity.prefs.putString("game_languages", new Gson().toJson(response.getGame_languages()));
            if (response.getQuiz_winner() != null) {
                activity.prefs.putString("quiz_winner_key", new Gson().toJson(response.getQuiz_winner()));
            } else {
                // An empty string stands for no winner and overwrites any winner stored earlier.
                activity.prefs.putString("quiz_winner_key", "");
            }
            RemoteSettings.apply(activity, response);
            // getData() is compared with the installed version code. For example, server 45
            // against installed 44 opens AppUpdateActivity with the what's-new text, while 44 or
            // lower refreshes the banner. With no packageInfo, the banner path is always taken.
            if (activity.packageInfo != null && response.getData() > activity.packageInfo.versionCode) {
                Intent intent = new Intent(activity, AppUpdateActivity.class);
                intent.putExtra("message", response.getWhats_new());
                activity.startActivity(intent);
            } else {
                activity.updateWinnerBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed check is ignored and leaves the stored preferences as they were.
     */
    @Override
    public void onError(Throwable e) {

    }
}
