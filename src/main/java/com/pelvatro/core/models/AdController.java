/*
 * Carries advertising settings as read-only values: probabilities, a lazy-loading offset, an
 * anonymous user id, on/off flags and a month and day. Every field has a getter and none has a
 * setter, so values arrive only by reflection; unset ints read 0, booleans false and Integer
 * fields null.
 */
package com.pelvatro.core.models;

public class AdController {
    private Integer on_change_text_probability;
    private int lazy_loading_threshold_offset;
    private String anonymous_user_uid;
    private boolean show_interstitial_on_bible_reader_back,use_app_lovin, log_ad_activity,
    enable_app_open_ad;
    private int show_ad_on_app_usage, month_of_the_year, day_of_the_month;
    private Integer bible_reader_int_prob;

    public String getAnonymous_user_uid() {
        return anonymous_user_uid;
    }

    /**
     * Unlike the int fields, this Integer may be null, so unboxing it into an int throws
     * NullPointerException.
     */
    public Integer getBible_reader_int_prob() {
        return bible_reader_int_prob;
    }

    public int getDay_of_the_month() {
        return day_of_the_month;
    }

    public int getLazy_loading_threshold_offset() {
        return lazy_loading_threshold_offset;
    }

    public int getMonth_of_the_year() {
        return month_of_the_year;
    }

    public Integer getOn_change_text_probability() {
        return on_change_text_probability;
    }

    public int getShow_ad_on_app_usage() {
        return show_ad_on_app_usage;
    }

    public boolean isEnable_app_open_ad() {
        return enable_app_open_ad;
    }

    public boolean isLog_ad_activity() {
        return log_ad_activity;
    }

    public boolean isShow_interstitial_on_bible_reader() {
        return show_interstitial_on_bible_reader_back;
    }

    public boolean isUse_app_lovin() {
        return use_app_lovin;
    }

}
