/*
 * Mutable holder for one quiz question: its text, correct answer, reference, type, candidate
 * answers as a JSONArray, book and question number. Two booleans, myAnswer and opponentAnswer,
 * record the answer state for the player and the opponent. Only setType returns this, so it can be
 * chained, while the other setters return void.
 */
package com.pelvatro.dataModels;

import org.json.JSONArray;

public class CorrectAnswer {

    private String question;
    private String answer;
    private String ref;
    private int type;
    private JSONArray possibleAnswers;
    private String book;
    private int questionNumber;
    private boolean opponentAnswer;
    private boolean myAnswer;

    public String getQuestion() {
        return question;
    }

    public int getType() {
        return type;
    }

    public boolean isOpponentAnswer() {
        return opponentAnswer;
    }

    public void setOpponentAnswer(boolean opponentAnswer) {
        this.opponentAnswer = opponentAnswer;
    }

    public boolean isMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(boolean myAnswer) {
        this.myAnswer = myAnswer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public JSONArray getPossibleAnswers() {
        return possibleAnswers;
    }

    public void setPossibleAnswers(JSONArray possibleAnswers) {
        this.possibleAnswers = possibleAnswers;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    /**
     * Returns this so a caller can set the type inline, for example when building the object.
     */
    public CorrectAnswer setType(int type) {
        this.type = type;
        return this;
    }
}
