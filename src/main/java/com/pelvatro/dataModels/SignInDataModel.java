/*
 * Carries the results of a sign-in (user id, name, email, picture and the sign-in client) as an
 * Android Parcelable so it can be passed between components in an Intent or Bundle. writeToParcel
 * writes the five strings in a fixed order, and the Parcel constructor reads them back in that
 * same order. CREATOR is the hook the platform uses to rebuild instances, and it delegates to that
 * constructor.
 */
package com.pelvatro.dataModels;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInDataModel implements Parcelable {
    private String userUid;
    private String name;
    private String email;
    private String picture;
    private String signInClient;

    public SignInDataModel(String userUid, String name, String email, String picture, String signInClient) {
        this.userUid = userUid;
        this.name = name;
        this.email = email;
        this.picture = picture;
        this.signInClient = signInClient;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getSignInClient() {
        return signInClient;
    }

    public String getUserUid() {
        return userUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userUid);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.picture);
        dest.writeString(this.signInClient);
    }

    /**
     * Reads the five strings in exactly the order writeToParcel wrote them; any field added later
     * must be added at the same position in both methods.
     */
    public SignInDataModel(Parcel in) {
        this.userUid = in.readString();
        this.name = in.readString();
        this.email = in.readString();
        this.picture = in.readString();
        this.signInClient = in.readString();
    }

    /**
     * Required static field: the platform looks up CREATOR by name to unmarshal this type, and
     * newArray supports typed arrays of it.
     */
    public static final Parcelable.Creator<SignInDataModel> CREATOR = new Parcelable.Creator<SignInDataModel>() {
        @Override
        public SignInDataModel createFromParcel(Parcel source) {
            return new SignInDataModel(source);
        }

        @Override
        public SignInDataModel[] newArray(int size) {
            return new SignInDataModel[size];
        }
    };
}
