/*
 * Request body naming a user and an opponent; it has no getters, so its fields can only be read
 * reflectively, for example by a JSON serialiser.
 */
package com.pelvatro.quiz.models.responses;

public class PlayStatsPayload {
    private String user_uid;
    private String opponent_uid;
    private boolean has_latest;

    /**
     * Leaves has_latest false.
     */
    public PlayStatsPayload(String user_uid, String opponent_uid) {
        this.user_uid = user_uid;
        this.opponent_uid = opponent_uid;
    }

    public PlayStatsPayload(String user_uid, String opponent_uid, boolean has_latest) {
        this.user_uid = user_uid;
        this.opponent_uid = opponent_uid;
        this.has_latest = has_latest;
    }
}
