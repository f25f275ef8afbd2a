/*
 * Groups a book, twibook, chapter number, player_id and packagename, all set in one constructor
 * call. There are no accessors, so only reflection reads the fields.
 */
package com.pelvatro.quiz.models;

public class CheckAudioAvailability {
    private String book;
    private String twibook;
    private int chapter;
    private String player_id;
    private String packagename;

    public CheckAudioAvailability(String book, String twibook, int chapter, String player_id, String packagename) {

        this.book = book;
        this.twibook = twibook;
        this.chapter = chapter;
        this.player_id = player_id;
        this.packagename = packagename;
    }
}
