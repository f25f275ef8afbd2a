/*
 * Groups a full name, mobile number, message text and player id into one object; they are set only
 * through the constructor and the class defines no getters.
 */
package com.pelvatro.quiz.models;

public class Feedback {
    private String fullname;
    private String mobile;
    private String content;
    private String player_id;

    public Feedback(String fullname, String mobile, String content, String player_id) {
        this.fullname = fullname;
        this.mobile = mobile;
        this.content = content;
        this.player_id = player_id;
    }
}
