/*
 * Holds a user's profile details alongside a list of status items, and exposes each field through
 * a getter only; with no setters or constructor arguments, the fields stay null unless filled by
 * reflection.
 */
package com.pelvatro.christian_community.models.christian_community_models.response_data;

import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;

import java.util.List;

public class StatusResponseData {
    private String country_flag;
    private String country_name;
    private String photo;
    private List<StatusItem> statuses;
    private String user_name;
    private String user_title;
    private String user_uid;

    public String getCountry_flag() {
        return country_flag;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Returns the stored list itself, so callers share it and may receive null.
     */
    public List<StatusItem> getStatuses() {
        return statuses;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_title() {
        return user_title;
    }

    public String getUser_uid() {
        return user_uid;
    }
}
