/*
 * Carries one quiz question (ids, type, text, creator and update fields, an Answer and a duration)
 * and makes it Parcelable so it can move between Android components. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, and CREATOR calls that
 * constructor. The two Integer fields may be null, so each is written behind a one-byte presence
 * marker.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Question implements Parcelable {
    /**
     * Boxed so it can be null, which is why parceling stores a presence byte before it.
     */
    private Integer questionID;
    private String questionUID;
    private Integer questionType;
    private String questionDescription;
    private String questionCreatedBy;
    private String questionCreatedDate;
    private String questionUpdatedBy;
    private String questionUpdatedDate;
    private Answer answer;
    /**
     * Primitive int, so it is 0 when never set and is parceled without a null marker.
     */
    private int duration;

    public Answer getAnswer() {
        return answer;
    }

    public int getDuration() {
        return duration;
    }

    public String getQuestionCreatedBy() {
        return questionCreatedBy;
    }

    public String getQuestionCreatedDate() {
        return questionCreatedDate;
    }

    public String getQuestionDescription() {
        return questionDescription;
    }

    public Integer getQuestionID() {
        return questionID;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public String getQuestionUID() {
        return questionUID;
    }

    public String getQuestionUpdatedBy() {
        return questionUpdatedBy;
    }

    public String getQuestionUpdatedDate() {
        return questionUpdatedDate;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setQuestionCreatedBy(String questionCreatedBy) {
        this.questionCreatedBy = questionCreatedBy;
    }

    public void setQuestionCreatedDate(String questionCreatedDate) {
        this.questionCreatedDate = questionCreatedDate;
    }

    public void setQuestionDescription(String questionDescription) {
        this.questionDescription = questionDescription;
    }

    public void setQuestionID(Integer questionID) {
        this.questionID = questionID;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public void setQuestionUID(String questionUID) {
        this.questionUID = questionUID;
    }

    public void setQuestionUpdatedBy(String questionUpdatedBy) {
        this.questionUpdatedBy = questionUpdatedBy;
    }

    public void setQuestionUpdatedDate(String questionUpdatedDate) {
        this.questionUpdatedDate = questionUpdatedDate;
    }


    // These methods are inherited from the parcel interface
    @Override
    public int describeContents() {
        return 0;
    }

    public Question() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeInt cannot store null, so a 0 byte marks a missing id and a 1 byte is
        // followed by the int. For example, questionID 42 is written as byte 1 then int 42, while
        // null is written as byte 0 alone.
        if (this.questionID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.questionID);
        }
        // Strings go straight through, since writeString accepts null.
        dest.writeString(this.questionUID);
        if (this.questionType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.questionType);
        }
        dest.writeString(this.questionDescription);
        dest.writeString(this.questionCreatedBy);
        dest.writeString(this.questionCreatedDate);
        dest.writeString(this.questionUpdatedBy);
        dest.writeString(this.questionUpdatedDate);
        // The nested Answer is written with its class name so readParcelable can rebuild it; a
        // null answer is carried through as null.
        dest.writeParcelable(this.answer, flags);
        // duration comes last here and is read last in the Parcel constructor.
        dest.writeInt(this.duration);
    }

    public Question(Parcel in) {
        // Reads the marker byte written above: 0 leaves the id null, and any other value means an
        // int follows. Dropping this read would misalign every later field.
        if (in.readByte() == 0) {
            this.questionID = null;
        } else {
            this.questionID = in.readInt();
        }
        this.questionUID = in.readString();
        // Same marker scheme as the id: byte 0 gives a null type, otherwise the next int is the
        // type.
        if (in.readByte() == 0) {
            this.questionType = null;
        } else {
            this.questionType = in.readInt();
        }
        this.questionDescription = in.readString();
        this.questionCreatedBy = in.readString();
        this.questionCreatedDate = in.readString();
        this.questionUpdatedBy = in.readString();
        this.questionUpdatedDate = in.readString();
        // Answer's class loader lets the parcel find the concrete Answer class.
        this.answer = in.readParcelable(Answer.class.getClassLoader());
        this.duration = in.readInt();
    }

    /**
     * Android looks up this field by name to rebuild Question objects and arrays of them.
     */
    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
