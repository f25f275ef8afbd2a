/*
 * Carries the fields of one ad event: six strings, a status string and a native-refresh flag. The
 * class has setters but no getters, so the values leave the object only through reflection-based
 * tools such as Gson.
 */
package com.pelvatro.quiz.models;

public class AdActivity {

    private String unique_code;
    private String code_seed;
    private String code_salt;
    private String ad_type;
    private String screen_name;
    private String time;
    private String ad_status;
    /**
     * The constructor does not set it, so it stays false until setIs_native_refresh changes it.
     */
    private boolean is_native_refresh = false;

    /**
     * Takes every field except is_native_refresh, in declaration order.
     */
    public AdActivity(String unique_code, String code_seed, String code_salt, String ad_type, String screen_name, String time, String ad_status) {
        this.unique_code = unique_code;
        this.code_seed = code_seed;
        this.code_salt = code_salt;
        this.ad_type = ad_type;
        this.screen_name = screen_name;
        this.time = time;
        this.ad_status = ad_status;
    }


    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setCode_salt(String code_salt) {
        this.code_salt = code_salt;
    }

    public void setCode_seed(String code_seed) {
        this.code_seed = code_seed;
    }

    public void setIs_native_refresh(boolean is_native_refresh) {
        this.is_native_refresh = is_native_refresh;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUnique_code(String unique_code) {
        this.unique_code = unique_code;
    }
}
