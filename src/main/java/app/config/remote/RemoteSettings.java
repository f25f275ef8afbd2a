package app.config.remote;

import com.pelvatro.MainActivity;
import com.pelvatro.quiz.models.responses.CheckForUpdateResponse;

import app.bible.core.PrefsManager;

/**
 * Stores the update-check switches that other screens read from preferences: the app-open ad
 * switch and the Old Testament audio referrer gate with its message.
 */
public final class RemoteSettings {

    public static void apply(MainActivity activity, CheckForUpdateResponse response) {
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putFlag("enable_app_open_ad", response.isEnable_app_open_ad());
        prefs.putFlag("old_audio_referrer_enabled", response.isOld_testament_audio_download_referrer_enabled());
        prefs.putString("audio_download_referrer_message", response.getReferrer_audio_download_message());
    }
}
