/*
 * Holds one challenge uid string, read-only, null until filled.
 */
package com.pelvatro.quiz.models.responses;

public class StartChallengeResponse {
    private String challenge_uid;

    public StartChallengeResponse() {}

    public String getChallenge_uid() {
        return challenge_uid;
    }
}
