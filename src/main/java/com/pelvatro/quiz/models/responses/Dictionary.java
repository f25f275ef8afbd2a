/*
 * One word and its meaning, read-only, as an element of a dictionary download page.
 */
package com.pelvatro.quiz.models.responses;

public class Dictionary {
    private String word;
    private String meaning;

    public Dictionary() {}

    public String getMeaning() {
        return meaning;
    }

    public String getWord() {
        return word;
    }
}
