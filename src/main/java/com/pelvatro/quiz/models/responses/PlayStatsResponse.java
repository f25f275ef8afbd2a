/*
 * Pairs the stats of the current player with those of the opponent; either may be null when
 * absent.
 */
package com.pelvatro.quiz.models.responses;

public class PlayStatsResponse {
    private PlayStats me;
    private PlayStats opponent;

    public PlayStatsResponse() {}

    public PlayStats getMe() {
        return me;
    }

    public PlayStats getOpponent() {
        return opponent;
    }
}
