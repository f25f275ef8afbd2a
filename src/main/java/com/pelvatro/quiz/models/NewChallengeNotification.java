/*
 * Holds a challenge together with the opponent it involves, and lets the pair travel between
 * Android components as a Parcelable. Instances are built with the no-argument constructor and
 * filled through the setters, or rebuilt by CREATOR from a parcel. writeToParcel writes the
 * opponent first and then the challenge, and the Parcel constructor reads them back in that same
 * order. Either field may be null, since writeParcelable and readParcelable carry a null through.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * Model class to store both opponent details + challenge details
 */

public class NewChallengeNotification
        implements Parcelable
{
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
        // 0 tells Android the contents hold no file descriptors.
        return 0;
    }

    public NewChallengeNotification() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.opponent, flags);
        // The challenge must stay second, because the Parcel constructor reads in this order;
        // swapping only one side would unmarshal each slot as the wrong type.
        dest.writeParcelable(this.challenge,flags);

    }
    @SuppressWarnings("unchecked")
    public NewChallengeNotification(Parcel in) {
        // Each read passes the class loader of the expected type so the parcel can find the
        // concrete User and Challenge classes.
        this.opponent = in.readParcelable(User.class.getClassLoader());
        this.challenge = in.readParcelable(Challenge.class.getClassLoader());

    }

    /**
     * Android looks up this static field by name when it unmarshals the class; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<NewChallengeNotification> CREATOR = new Parcelable.Creator<NewChallengeNotification>()
    {
        public NewChallengeNotification createFromParcel(Parcel in) {
            return new NewChallengeNotification(in);
        }

        public NewChallengeNotification[] newArray(int size) {
            return new NewChallengeNotification[size];
        }
    };
}
