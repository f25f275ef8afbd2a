/*
 * Holds one answer option, its text and whether it is the correct one, and can be passed between
 * Android components in a Parcel.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Answer implements Parcelable {
    private String answerDescription;
    private boolean isAnswer;

    public Answer() {
    }

    public String getAnswerDescription() {
        return answerDescription;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswerDescription(String answerDescription) {
        this.answerDescription = answerDescription;
    }

    public void setIsAnswer(boolean answer) {
        isAnswer = answer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(answerDescription);
        parcel.writeByte((byte) (isAnswer ? 1 : 0));
    }

    public static final Parcelable.Creator<Answer> CREATOR = new Parcelable.Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel parcel) {
            return new Answer(parcel);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    /**
     * Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel stores.
     */
    public Answer(Parcel in) {
        answerDescription = in.readString();
        isAnswer = in.readByte() != 0;
    }
}
