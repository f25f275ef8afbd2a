/*
 * Models one quiz challenge with mirrored challenger and opponent data for each side: uid, name,
 * title, completion flag, questions left, correct and answered counts, and per-question answer
 * lists. Gson maps each annotated field from the snake_case key in its @SerializedName, and
 * challengeID is mapped under its own field name. The object can also be passed between Android
 * components as a Parcelable, but the two answer lists are not written to the Parcel, so a copy
 * rebuilt from one has null lists.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Challenge implements Parcelable {
    @SerializedName ("challenge_uid") private String challengeUID;
    @SerializedName ("challenger_uid") private String challengerUid;
    @SerializedName ("opponent_uid") private String opponentUid;
    /**
     * Each side has its own completion flag and questions-left count, and nothing in this class
     * keeps them consistent with each other, so callers must set them together.
     */
    @SerializedName ("challenger_complete") private boolean challengerComplete;
    @SerializedName ("opponent_complete") private boolean opponentComplete;
    @SerializedName ("challenger_questions_left") private int challengerQuestionsLeft;
    @SerializedName ("opponent_questions_left") private int opponentQuestionsLeft;
    @SerializedName ("challenge_date") private String challengeDate;
    @SerializedName ("challenger_name") private String challengerName;
    @SerializedName ("opponent_name") private String opponentName;
    @SerializedName ("message") private String message;
    @SerializedName ("challenger_title") private String challengerTitle;
    @SerializedName ("opponent_title") private String opponentTitle;
    /**
     * A plain flag read from the data; this class does not derive it from the completion flags or
     * counts.
     */
    @SerializedName ("show_result") private boolean showResult;
    @SerializedName ("am_i_the_challenger") private boolean amITheChallenger;

    /**
     * The explicit 0 is also the int default, so these counters behave like the others when their
     * key is missing from the JSON.
     */
    @SerializedName ("challenger_number_of_correct_answers") private int challengerNumberOfCorrectAnswers = 0;
    @SerializedName ("opponent_number_of_correct_answers") private int opponentNumberOfCorrectAnswers = 0;

    @SerializedName ("challenger_number_of_answered_questions") private int challengerNumberOfAnsweredQuestions;
    @SerializedName ("opponent_number_of_answered_questions") private int opponentNumberOfAnsweredQuestions;
    /**
     * Per-question results for each side. They are left out of writeToParcel and
     * Challenge(Parcel), so Gson fills them but parcelling does not carry them.
     */
    @SerializedName ("challenger_answers") private List<ChallengeAnswers> challengerAnswers;
    @SerializedName ("opponent_answers") private List<ChallengeAnswers> opponentAnswers;

    private String challengeID;

    /**
     * Gson uses this no-arg constructor when one exists, so the field initializers above still run
     * for parsed objects.
     */
    public Challenge() {
    }

    public String getChallengeDate() {
        return challengeDate;
    }

    public String getChallengeID() {
        return challengeID;
    }

    public String getChallengeUID() {
        return challengeUID;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it also shows up in this
     * object.
     */
    public List<ChallengeAnswers> getChallengerAnswers() {
        return challengerAnswers;
    }

    public String getChallengerName() {
        return challengerName;
    }

    public int getChallengerNumberOfAnsweredQuestions() {
        return challengerNumberOfAnsweredQuestions;
    }

    public int getChallengerNumberOfCorrectAnswers() {
        return challengerNumberOfCorrectAnswers;
    }

    public int getChallengerQuestionsLeft() {
        return challengerQuestionsLeft;
    }

    public String getChallengerTitle() {
        return challengerTitle;
    }

    public String getChallengerUid() {
        return challengerUid;
    }

    public String getMessage() {
        return message;
    }

    public List<ChallengeAnswers> getOpponentAnswers() {
        return opponentAnswers;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public int getOpponentNumberOfAnsweredQuestions() {
        return opponentNumberOfAnsweredQuestions;
    }

    public int getOpponentNumberOfCorrectAnswers() {
        return opponentNumberOfCorrectAnswers;
    }

    public int getOpponentQuestionsLeft() {
        return opponentQuestionsLeft;
    }

    public String getOpponentTitle() {
        return opponentTitle;
    }

    public String getOpponentUid() {
        return opponentUid;
    }

    public boolean isAmITheChallenger() {
        return amITheChallenger;
    }

    public boolean isChallengerComplete() {
        return challengerComplete;
    }

    public boolean isOpponentComplete() {
        return opponentComplete;
    }

    public boolean isShowResult() {
        return showResult;
    }

    public void setAmITheChallenger(boolean amITheChallenger) {
        this.amITheChallenger = amITheChallenger;
    }

    public void setChallengeDate(String challengeDate) {
        this.challengeDate = challengeDate;
    }

    public void setChallengeID(String challengeID) {
        this.challengeID = challengeID;
    }

    public void setChallengeUID(String challengeUID) {
        this.challengeUID = challengeUID;
    }

    public void setChallengerAnswers(List<ChallengeAnswers> challengerAnswers) {
        this.challengerAnswers = challengerAnswers;
    }

    public void setChallengerComplete(boolean challengerComplete) {
        this.challengerComplete = challengerComplete;
    }

    public void setChallengerName(String challengerName) {
        this.challengerName = challengerName;
    }

    public void setChallengerNumberOfAnsweredQuestions(int challengerNumberOfAnsweredQuestions) {
        this.challengerNumberOfAnsweredQuestions = challengerNumberOfAnsweredQuestions;
    }

    public void setChallengerNumberOfCorrectAnswers(int challengerNumberOfCorrectAnswers) {
        this.challengerNumberOfCorrectAnswers = challengerNumberOfCorrectAnswers;
    }

    public void setChallengerQuestionsLeft(int challengerQuestionsLeft) {
        this.challengerQuestionsLeft = challengerQuestionsLeft;
    }

    public void setChallengerTitle(String challengerTitle) {
        this.challengerTitle = challengerTitle;
    }

    public void setChallengerUid(String challengerUid) {
        this.challengerUid = challengerUid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOpponentAnswers(List<ChallengeAnswers> opponentAnswers) {
        this.opponentAnswers = opponentAnswers;
    }

    public void setOpponentComplete(boolean opponentComplete) {
        this.opponentComplete = opponentComplete;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public void setOpponentNumberOfAnsweredQuestions(int opponentNumberOfAnsweredQuestions) {
        this.opponentNumberOfAnsweredQuestions = opponentNumberOfAnsweredQuestions;
    }

    public void setOpponentNumberOfCorrectAnswers(int opponentNumberOfCorrectAnswers) {
        this.opponentNumberOfCorrectAnswers = opponentNumberOfCorrectAnswers;
    }

    public void setOpponentQuestionsLeft(int opponentQuestionsLeft) {
        this.opponentQuestionsLeft = opponentQuestionsLeft;
    }

    public void setOpponentTitle(String opponentTitle) {
        this.opponentTitle = opponentTitle;
    }

    public void setOpponentUid(String opponentUid) {
        this.opponentUid = opponentUid;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(challengeID);
        parcel.writeString(challengeUID);
        parcel.writeString(challengerUid);
        parcel.writeString(opponentUid);
        parcel.writeByte((byte) (challengerComplete ? 1 : 0));
        parcel.writeByte((byte) (opponentComplete ? 1 : 0));
        parcel.writeInt(challengerQuestionsLeft);
        parcel.writeInt(opponentQuestionsLeft);
        parcel.writeString(challengeDate);
        parcel.writeString(challengerName);
        parcel.writeString(opponentName);
        parcel.writeString(message);
        parcel.writeString(challengerTitle);
        parcel.writeString(opponentTitle);
        parcel.writeByte((byte) (showResult ? 1 : 0));
        parcel.writeByte((byte) (amITheChallenger ? 1 : 0));
        parcel.writeInt(challengerNumberOfCorrectAnswers);
        parcel.writeInt(opponentNumberOfCorrectAnswers);
        parcel.writeInt(challengerNumberOfAnsweredQuestions);
        parcel.writeInt(opponentNumberOfAnsweredQuestions);
    }

    /**
     * Lets Android rebuild single Challenge objects and arrays of them from a Parcel.
     */
    public static final Creator<Challenge> CREATOR = new Creator<Challenge>() {
        @Override
        public Challenge createFromParcel(Parcel parcel) {
            return new Challenge(parcel);
        }

        @Override
        public Challenge[] newArray(int size) {
            return new Challenge[size];
        }
    };

    /**
     * Reads the 20 values in the order writeToParcel wrote them; a mismatch in order would shift
     * every later value into the wrong field. challengerAnswers and opponentAnswers are never read
     * and stay null.
     */
    public Challenge(Parcel in) {
        challengeID = in.readString();
        challengeUID = in.readString();
        challengerUid = in.readString();
        opponentUid = in.readString();
        // A non-zero byte means true, matching the 1 or 0 that writeToParcel stores for each
        // boolean.
        challengerComplete = in.readByte() != 0;
        opponentComplete = in.readByte() != 0;
        challengerQuestionsLeft = in.readInt();
        opponentQuestionsLeft = in.readInt();
        challengeDate = in.readString();
        challengerName = in.readString();
        opponentName = in.readString();
        message = in.readString();
        challengerTitle = in.readString();
        opponentTitle = in.readString();
        showResult = in.readByte() != 0;
        amITheChallenger = in.readByte() != 0;
        challengerNumberOfCorrectAnswers = in.readInt();
        opponentNumberOfCorrectAnswers = in.readInt();
        challengerNumberOfAnsweredQuestions = in.readInt();
        opponentNumberOfAnsweredQuestions = in.readInt();
    }
}
