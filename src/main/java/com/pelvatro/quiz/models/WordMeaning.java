/*
 * Pairs a meaning string with a status flag, both read through getters; nothing in this class sets
 * either one.
 */
package com.pelvatro.quiz.models;

public class WordMeaning {

    private String meaning;
    private boolean status;

    public String getMeaning() {
        return meaning;
    }

    public boolean isStatus() {
        return status;
    }
}
