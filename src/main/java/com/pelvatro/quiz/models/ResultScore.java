package com.pelvatro.quiz.models;

/**
 * A player's score on the result board.
 */
public class ResultScore {
}
