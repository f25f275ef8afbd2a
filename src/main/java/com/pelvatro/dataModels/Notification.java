package com.pelvatro.dataModels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stored push notification (table app_notifications), passed to the details screen as a
 * Parcelable.
 */
public class Notification implements Parcelable {
    private int id;
    private String code;
    private String title;
    private String description;
    private String imageurl;
    private String playstoreurl;
    private String appstoreurl;
    private String timestamp;
    private int viewed;
    private String buttontext;

    public Notification() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getPlaystoreurl() {
        return playstoreurl;
    }

    public void setPlaystoreurl(String playstoreurl) {
        this.playstoreurl = playstoreurl;
    }

    public String getAppstoreurl() {
        return appstoreurl;
    }

    public void setAppstoreurl(String appstoreurl) {
        this.appstoreurl = appstoreurl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    public String getButtontext() {
        return buttontext;
    }

    public void setButtontext(String buttontext) {
        this.buttontext = buttontext;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(code);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(imageurl);
        parcel.writeString(playstoreurl);
        parcel.writeString(appstoreurl);
        parcel.writeString(timestamp);
        parcel.writeInt(viewed);
        parcel.writeString(buttontext);
    }

    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel parcel) {
            return new Notification(parcel);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    public Notification(Parcel in) {
        id = in.readInt();
        code = in.readString();
        title = in.readString();
        description = in.readString();
        imageurl = in.readString();
        playstoreurl = in.readString();
        appstoreurl = in.readString();
        timestamp = in.readString();
        viewed = in.readInt();
        buttontext = in.readString();
    }
}
