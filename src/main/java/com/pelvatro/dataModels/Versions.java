package com.pelvatro.dataModels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Bible version offered for bulk audio download (bible@getBooks), passed as a Parcelable.
 */
public class Versions implements Parcelable {
    public String table_name;
    public String size_in;
    public int total_verses;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(table_name);
        parcel.writeString(size_in);
        parcel.writeInt(total_verses);
    }

    public static final Parcelable.Creator<Versions> CREATOR = new Parcelable.Creator<Versions>() {
        @Override
        public Versions createFromParcel(Parcel parcel) {
            return new Versions(parcel);
        }

        @Override
        public Versions[] newArray(int size) {
            return new Versions[size];
        }
    };

    public Versions(Parcel in) {
        table_name = in.readString();
        size_in = in.readString();
        total_verses = in.readInt();
    }
}
