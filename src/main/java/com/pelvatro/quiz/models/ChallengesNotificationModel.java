/*
 * Carries the content of a challenge notification: the opponent User, the Challenge, a picture
 * string, and a title and message. The private fields have only getters, so they are filled
 * through reflection-based mapping such as Gson.
 */
package com.pelvatro.quiz.models;

public class ChallengesNotificationModel {
    private User opponent;
    private Challenge challenger;
    private String challenger_picture;
    /**
     * These two are public, unlike the other fields, so code can read or set them directly as well
     * as through the getters.
     */
    public String title, message;

    public Challenge getChallenger() {
        return challenger;
    }

    public String getChallenger_picture() {
        return challenger_picture;
    }

    public String getMessage() {
        return message;
    }

    public User getOpponent() {
        return opponent;
    }

    public String getTitle() {
        return title;
    }
}
