/*
 * Exposes a title, a subtitle, a percentage score and a score, all as strings through getters
 * only; nothing here sets or parses them, so they stay null unless filled from outside.
 */
package com.pelvatro.quiz.models;

public class WinnerStats {

    private String title;
    private String sub_title;
    private String percentage_score;
    private String score;

    public String getPercentage_score() {
        return percentage_score;
    }

    public String getScore() {
        return score;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

}
