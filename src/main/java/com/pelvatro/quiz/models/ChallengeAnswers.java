/*
 * Records whether one question, identified by its uid, was answered correctly. Gson maps the
 * fields from the question_uid and result keys, and with no setters the values stay as
 * constructed.
 */
package com.pelvatro.quiz.models;

import com.google.gson.annotations.SerializedName;

public class ChallengeAnswers {
    @SerializedName ("question_uid") private String questionUID;
    @SerializedName ("result") private boolean isCorrect;

    public ChallengeAnswers(String questionUID, boolean isCorrect) {
        this.questionUID = questionUID;
        this.isCorrect = isCorrect;
    }

    public String getQuestionUID() {
        return questionUID;
    }

    public boolean isCorrect() {
        return isCorrect;
    }
}
