/*
 * Describes one country as seven strings: uid, name, abbreviation, calling code, flag, capital and
 * continent. It can be passed between Android components as a Parcelable. Values are set once
 * through a constructor and read through getters, since there are no setters.
 */
package com.pelvatro.quiz.models;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("unused")
public class Country implements Parcelable {
    private String uid;
    private String name;
    private String abbreviation;
    private String callingCode;
    private String flag;
    private String capitalTown;
    private String continent;

    /**
     * The arguments follow the field order, which is also the order used for the Parcel.
     */
    public Country(String uid, String name, String abbreviation, String callingCode, String flag, String capitalTown, String continent) {
        this.uid = uid;
        this.name = name;
        this.abbreviation = abbreviation;
        this.callingCode = callingCode;
        this.flag = flag;
        this.capitalTown = capitalTown;
        this.continent = continent;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public String getCapitalTown() {
        return capitalTown;
    }

    public String getContinent() {
        return continent;
    }

    public String getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uid);
        parcel.writeString(name);
        parcel.writeString(abbreviation);
        parcel.writeString(callingCode);
        parcel.writeString(flag);
        parcel.writeString(capitalTown);
        parcel.writeString(continent);
    }

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel parcel) {
            return new Country(parcel);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    /**
     * Rebuilds a Country from writeToParcel output; a field written as a null string comes back as
     * null.
     */
    public Country(Parcel in) {
        uid = in.readString();
        name = in.readString();
        abbreviation = in.readString();
        callingCode = in.readString();
        flag = in.readString();
        capitalTown = in.readString();
        continent = in.readString();
    }
}
