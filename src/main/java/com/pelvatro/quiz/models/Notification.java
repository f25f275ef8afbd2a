/*
 * Pairs a challenge with an opponent and makes them Parcelable, with the same fields, order and
 * parceling as NewChallengeNotification. Instances are either built empty and filled through the
 * setters, or rebuilt from a parcel via CREATOR. Both sides of the parcel code must list the
 * opponent before the challenge.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Notification
        implements Parcelable {
    private Challenge challenge;
    private User opponent;

    public Challenge getChallenge() {
        return challenge;
    }

    public User getOpponent() {
        return opponent;
    }

    public void setChallenge(Challenge challenge) {
        this.challenge = challenge;
    }

    public void setOpponent(User opponent) {
        this.opponent = opponent;
    }

    /////////////////////////////////////////
    /// These methods are inherited from the Parcelable interface

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the parceled contents.
        return 0;
    }

    public Notification() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.opponent, flags);
        // The challenge is written second and must be read second; changing the order on one side
        // only breaks unmarshalling.
        dest.writeParcelable(this.challenge, flags);

    }

    @SuppressWarnings("unchecked")
    public Notification(Parcel in) {
        // Passing each type's class loader lets readParcelable locate the concrete User and
        // Challenge classes; a null written earlier comes back as null.
        this.opponent = in.readParcelable(User.class.getClassLoader());
        this.challenge = in.readParcelable(Challenge.class.getClassLoader());

    }

    /**
     * Android finds this field by name to recreate Notification objects and arrays of them.
     */
    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };
}
