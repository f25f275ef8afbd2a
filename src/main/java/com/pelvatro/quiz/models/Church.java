package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A church picked in ChurchPickerActivity and returned as the "church" Parcelable.
 */
public class Church implements Parcelable {
    private String name;
    private String code;

    public Church() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(code);
    }

    public static final Parcelable.Creator<Church> CREATOR = new Parcelable.Creator<Church>() {
        @Override
        public Church createFromParcel(Parcel parcel) {
            return new Church(parcel);
        }

        @Override
        public Church[] newArray(int size) {
            return new Church[size];
        }
    };

    public Church(Parcel in) {
        name = in.readString();
        code = in.readString();
    }
}
