/*
 * Profile of an opposing player, made Parcelable so it can travel between Android components
 * inside an Intent or Bundle. writeToParcel writes one int and then ten strings, and the Parcel
 * constructor reads them back in that same order. That order is the only link between the two
 * methods. CREATOR is the static entry point Android uses to rebuild instances from a Parcel and
 * to allocate arrays of them.
 */
package com.pelvatro.quiz.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

public class UserOpponent implements Parcelable {
    private int user_id;
    private String user_uid;
    private String name;
    private String photo;
    private String gender;
    private String country;
    private String country_flag;
    private String online;
    private String church;
    private String title;
    private String assembly;

    /**
     * Reads must mirror writeToParcel exactly: adding or reordering a field in one without the
     * other shifts every later value into the wrong field.
     */
    public UserOpponent(Parcel parcel) {
        this.user_id = parcel.readInt();
        this.user_uid = parcel.readString();
        this.name = parcel.readString();
        this.photo = parcel.readString();
        this.gender = parcel.readString();
        this.country = parcel.readString();
        this.country_flag = parcel.readString();
        this.online = parcel.readString();
        this.church = parcel.readString();
        this.title = parcel.readString();
        this.assembly = parcel.readString();
    }

    public static final Parcelable.Creator<UserOpponent> CREATOR = new Parcelable.Creator<UserOpponent>(){

        @Override
        public UserOpponent createFromParcel(Parcel p) {
            return new UserOpponent(p);
        }

        @Override
        public UserOpponent[] newArray(int size) {
            return new UserOpponent[size];
        }
    };

    public String getAssembly() {
        return assembly;
    }

    public String getChurch() {
        return church;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_flag() {
        return country_flag;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the raw String, not a boolean.
     */
    public String isOnline() {
        return online;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_uid() {
        return user_uid;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int i) {
        // Strings may be null; writeString and readString carry null through unchanged.
        p.writeInt(user_id);
        p.writeString(user_uid);
        p.writeString(name);
        p.writeString(photo);
        p.writeString(gender);
        p.writeString(country);
        p.writeString(country_flag);
        p.writeString(online);
        p.writeString(church);
        p.writeString(title);
        p.writeString(assembly);
    }
}
