package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {
    private int id;
    private String uid;
    private String name;
    private String email;
    private String mobile;
    private String title;
    private String country;
    private String countryName;
    private String countryUid;
    private String countryFlag;
    private String countryCallingCode;
    private String assembly;
    private String gender;
    private String church;
    private String churchCode;
    private String picture;
    private String playerid;
    private String online;

    public User() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryUid() {
        return countryUid;
    }

    public void setCountryUid(String countryUid) {
        this.countryUid = countryUid;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }

    public String getAssembly() {
        return assembly;
    }

    public void setAssembly(String assembly) {
        this.assembly = assembly;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getChurch() {
        return church;
    }

    public void setChurch(String church) {
        this.church = church;
    }

    public String getChurchCode() {
        return churchCode;
    }

    public void setChurchCode(String churchCode) {
        this.churchCode = churchCode;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPlayerid() {
        return playerid;
    }

    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(uid);
        parcel.writeString(name);
        parcel.writeString(email);
        parcel.writeString(mobile);
        parcel.writeString(title);
        parcel.writeString(country);
        parcel.writeString(countryName);
        parcel.writeString(countryUid);
        parcel.writeString(countryFlag);
        parcel.writeString(countryCallingCode);
        parcel.writeString(assembly);
        parcel.writeString(gender);
        parcel.writeString(church);
        parcel.writeString(churchCode);
        parcel.writeString(picture);
        parcel.writeString(playerid);
        parcel.writeString(online);
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel parcel) {
            return new User(parcel);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public User(Parcel in) {
        id = in.readInt();
        uid = in.readString();
        name = in.readString();
        email = in.readString();
        mobile = in.readString();
        title = in.readString();
        country = in.readString();
        countryName = in.readString();
        countryUid = in.readString();
        countryFlag = in.readString();
        countryCallingCode = in.readString();
        assembly = in.readString();
        gender = in.readString();
        church = in.readString();
        churchCode = in.readString();
        picture = in.readString();
        playerid = in.readString();
        online = in.readString();
    }
}
