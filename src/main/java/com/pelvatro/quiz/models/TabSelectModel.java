package com.pelvatro.quiz.models;

/**
 * One tab of a TabSelectComponent: an icon name (may be empty), the uid the caller compares
 * against and the title shown.
 */
public class TabSelectModel {
    private String icon;
    private String uid;
    private String title;

    public TabSelectModel(String icon, String uid, String title) {
        this.icon = icon;
        this.uid = uid;
        this.title = title;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }
}
