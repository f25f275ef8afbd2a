package com.pelvatro.christian_community.models;

/**
 * A background offered for text posts (christiancommunity@getBackgroundImages).
 */
public class BackgroundImage {
    private String code;
    private String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
