package com.pelvatro.dataModels;

/**
 * A spinner row: the shown title and its code.
 */
public class ListSpinnerModel {
    private String title;
    private String code;

    public ListSpinnerModel(String title, String code) {
        this.title = title;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }
}
