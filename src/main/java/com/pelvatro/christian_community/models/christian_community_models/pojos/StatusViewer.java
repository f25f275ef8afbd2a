/*
 * Read-only record of one person who viewed a status: name, picture, country, flag, church, title
 * and date. It has only getters and a no-argument constructor that leaves every field null, so no
 * method of this class sets the values.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

public class StatusViewer {
    private String name;
    private String picture;
    private String country;
    private String flag;
    private String church;
    private String title;
    private String date;

    public StatusViewer() {
    }

    public String getChurch() {
        return church;
    }

    public String getCountry() {
        return country;
    }

    public String getDate() {
        return date;
    }

    public String getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }
}
