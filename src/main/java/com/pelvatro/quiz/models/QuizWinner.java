/*
 * Holds one quiz winner's profile as twelve strings (uid, title, name, country, two messages,
 * picture, three social links, flag and a video) and makes it Parcelable. The only constructor
 * takes a Parcel, and there are no setters, so instances here come from CREATOR reading back what
 * writeToParcel wrote. Both methods handle the twelve strings in one fixed order.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

public class QuizWinner implements Parcelable {

    private String useruid;
    private String title;
    private String name;
    private String country;
    private String msg;
    private String picture;
    private String facebook_url;
    private String twitter_url;
    private String instagram_url;
    private String flag;
    private String youtube_video;
    private String detail_msg;

    /**
     * Reads the strings in the same order writeToParcel writes them; a new field has to go in at
     * the same position on both sides, or every later string lands in the wrong field.
     */
    public QuizWinner(Parcel in) {
        useruid = in.readString();
        title = in.readString();
        name = in.readString();
        country = in.readString();
        msg = in.readString();
        picture = in.readString();
        facebook_url = in.readString();
        twitter_url = in.readString();
        instagram_url = in.readString();
        flag = in.readString();
        youtube_video = in.readString();
        detail_msg = in.readString();
    }

    public String getCountry() {
        return country;
    }

    public String getDetail_msg() {
        return detail_msg;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public String getFlag() {
        return flag;
    }

    public String getInstagram_url() {
        return instagram_url;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getTwitter_url() {
        return twitter_url;
    }

    public String getUseruid() {
        return useruid;
    }

    public String getYoutube_video() {
        return youtube_video;
    }

    /**
     * Android finds this field by name and uses it to rebuild winners and arrays of them.
     */
    public static final Creator<QuizWinner> CREATOR = new Creator<QuizWinner>() {
        @Override
        public QuizWinner createFromParcel(Parcel in) {
            return new QuizWinner(in);
        }

        @Override
        public QuizWinner[] newArray(int size) {
            return new QuizWinner[size];
        }
    };

    // These methods are inherited from the Parcel interface

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; writeString accepts null, so a missing link
        // comes back as null after the round trip.
        dest.writeString(useruid);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(country);
        dest.writeString(msg);
        dest.writeString(picture);
        dest.writeString(facebook_url);
        dest.writeString(twitter_url);
        dest.writeString(instagram_url);
        dest.writeString(flag);
        dest.writeString(youtube_video);
        dest.writeString(detail_msg);

    }
}
