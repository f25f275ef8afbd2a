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

/**
 * Applies the update-check response: saves remote flags and strings to preferences, then opens the
 * update screen or continues launch.
 */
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
        CheckForUpdateResponse response = (CheckForUpdateResponse) o;
        MainActivity activity = this.activity;
        Intent launchIntent = MainActivity.launchIntent;
        Objects.requireNonNull(activity);
        // Any exception here is only printed, and continueLaunch is then not reached.
        try {
            if (response.isClear_image_cache()) {
                // clear cached images here, the rest on a background thread
                h.b.a.b glide = h.b.a.b.b(activity);
                Objects.requireNonNull(glide);
                h.b.a.s.j_2.a();
                ((h.b.a.s.g_2) glide.j).e(0L);
                glide.i.b();
                glide.m.b();
                ImageCacheClearSubscriber clearTask = new ImageCacheClearSubscriber(activity);
                new j.a.p.e.b.b<>(clearTask).a(j.a.r.a.b).b(CacheClearSuccessHandler.instance,
                        CacheClearErrorHandler.instance, CacheClearCompleteHandler.instance);
            }
            activity.preferences.saveBoolean("use_mopub_network", response.isUse_mopub_network());
            activity.preferences.saveBoolean("use_inmobi_network", response.isUse_inmobi_network());
            activity.preferences.saveString("admanager", new Gson().toJson(response.getAdmanager()));
            activity.preferences.saveString("about_us", response.getAbout_us());
            activity.preferences.saveString("play_and_win_amount", response.getPlay_and_win_amount());
            activity.preferences.saveInt("game_level", response.getUser_game_level());
            activity.preferences.saveString("game_languages", new Gson().toJson(response.getGame_languages()));
            // A null winner is stored as an empty string, so quiz_winner_key always holds a value.
            if (response.getQuiz_winner() != null) {
                activity.preferences.saveString("quiz_winner_key", new Gson().toJson(response.getQuiz_winner()));
            } else {
                activity.preferences.saveString("quiz_winner_key", "");
            }
            RemoteSettings.apply(activity);
            // Without package info no update screen is shown. Example: server value 42 against
            // installed versionCode 41 opens the update screen; 41 continues launch.
            if (activity.packageInfo != null && response.getData() > activity.packageInfo.versionCode) {
                Intent intent = new Intent(activity, AppUpdateActivity.class);
                intent.putExtra("message", response.getWhats_new());
                activity.startActivity(intent);
            } else {
                activity.continueLaunch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
