/*
 * One player's read-only record of wins, losses, draws, total plays and points; nothing here
 * checks that the three counts add up to total_plays.
 */
package com.pelvatro.quiz.models.responses;

public class PlayStats {
    private int num_won;
    private int num_loss;
    private int num_drew;
    private int total_plays;
    private int points;

    public PlayStats() {}

    public int getNum_drew() {
        return num_drew;
    }

    public int getNum_loss() {
        return num_loss;
    }

    public int getNum_won() {
        return num_won;
    }

    public int getPoints() {
        return points;
    }

    public int getTotal_plays() {
        return total_plays;
    }
}
