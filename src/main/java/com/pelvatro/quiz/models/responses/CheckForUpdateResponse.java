/*
 * Read-only bundle of app settings returned by an update check: a version number and release
 * notes, reader display switches, a quiz winner and prize text, the game languages, an ad
 * controller and several ad-network toggles. Only a no-arg constructor and getters exist, so every
 * value keeps its Java default (0, false or null) unless a reflective mapper such as a JSON
 * deserialiser fills the private fields. Callers therefore read absent booleans as false and
 * absent numbers as 0, and see no difference between a missing key and a real false or 0.
 */
package com.pelvatro.quiz.models.responses;

import com.pelvatro.core.models.AdController;
import com.pelvatro.quiz.models.PackageLanguage;
import com.pelvatro.quiz.models.QuizWinner;

import java.util.List;

public class CheckForUpdateResponse {
    private int old_version;
    private String whats_new;
    private boolean show_in_reader;
    private boolean clear_image_cache;
    private int data;
    private boolean old_testament_audio_download_referrer_enabled;
    private String referrer_audio_download_message;
    /**
     * Null when absent, as are admanager and every String field.
     */
    private QuizWinner quiz_winner;
    private String play_and_win_amount;
    private String about_us;
    private int user_game_level;
    /**
     * Null, not an empty list, when never filled, so callers must check before iterating.
     */
    private List<PackageLanguage> game_languages;
    private boolean show_in_reader_on_change_text;
    /**
     * Plain int with no range enforced here; any bounding or scaling is up to the caller.
     */
    private int on_change_text_probability;
    private AdController admanager;
    private boolean present_account_verification;
    private boolean use_mopub_network;
    private boolean use_inmobi_network;
    private boolean use_smaato_network;
    private boolean enable_mupob_mediation;
    private boolean enable_app_lovin_network;
    private boolean enable_app_open_ad;

    public CheckForUpdateResponse() {}

    public String getAbout_us() {
        return about_us;
    }

    /**
     * Returns the stored reference, so changes made through it alter this response's ad settings.
     */
    public AdController getAdmanager() {
        return admanager;
    }

    public int getData() {
        return data;
    }

    public List<PackageLanguage> getGame_languages() {
        return game_languages;
    }

    public int getOld_version() {
        return old_version;
    }

    public int getOn_change_text_probability() {
        return on_change_text_probability;
    }

    public String getPlay_and_win_amount() {
        return play_and_win_amount;
    }

    public QuizWinner getQuiz_winner() {
        return quiz_winner;
    }

    public String getReferrer_audio_download_message() {
        return referrer_audio_download_message;
    }

    public int getUser_game_level() {
        return user_game_level;
    }

    public String getWhats_new() {
        return whats_new;
    }

    public boolean isClear_image_cache() {
        return clear_image_cache;
    }

    public boolean isEnable_app_lovin_network() {
        return enable_app_lovin_network;
    }

    public boolean isEnable_app_open_ad() {
        return enable_app_open_ad;
    }

    public boolean isEnable_mupob_mediation() {
        return enable_mupob_mediation;
    }

    public boolean isOld_testament_audio_download_referrer_enabled() {
        return old_testament_audio_download_referrer_enabled;
    }

    public boolean isPresent_account_verification() {
        return present_account_verification;
    }

    public boolean isShow_in_reader() {
        return show_in_reader;
    }

    public boolean isShow_in_reader_on_change_text() {
        return show_in_reader_on_change_text;
    }

    public boolean isUse_inmobi_network() {
        return use_inmobi_network;
    }

    public boolean isUse_mopub_network() {
        return use_mopub_network;
    }

    public boolean isUse_smaato_network() {
        return use_smaato_network;
    }
}
