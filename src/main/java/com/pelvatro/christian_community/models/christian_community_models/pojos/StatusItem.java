/*
 * Mutable data holder for one status entry that can be flattened into an Android Parcel and
 * rebuilt from it. writeToParcel writes all fifteen fields in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two sequences must
 * stay aligned field for field, type for type. Getters and setters are plain accessors with no
 * checks.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusItem implements Parcelable{

    /**
     * Android finds this field by name to rebuild instances from a Parcel, so it must stay public
     * static final and named CREATOR, or unparceling fails.
     */
    public static final Creator<StatusItem> CREATOR = new Creator<StatusItem>() {
        @Override
        public StatusItem createFromParcel(Parcel in) {
            return new StatusItem(in);
        }

        @Override
        public StatusItem[] newArray(int size) {
            return new StatusItem[size];
        }
    };
    private String status_uid;
    private String user_name;
    private int media_type;
    private String caption;
    private String date;
    private boolean user_watched;
    private int number_of_views;
    private int number_of_likes;
    private int number_of_replies;
    private String picture_url;
    private String file_url;
    private int background_color;
    private int text_font;
    private String user_uid;
    private String background_image;

    /**
     * Leaves strings null, numbers 0 and user_watched false, for code that fills the item through
     * setters.
     */
    public StatusItem() {
    }

    /**
     * Reads values by position only: a Parcel carries no field names, so each read must match the
     * type and place of the write in writeToParcel. Adding, removing or swapping one read without
     * the matching write shifts every later field, for example reading a string where an int was
     * written, and yields wrong data.
     */
    public StatusItem(Parcel in) {
        status_uid = in.readString();
        user_name = in.readString();
        media_type = in.readInt();
        caption = in.readString();
        date = in.readString();
        // The flag travels as one byte; any non-zero byte reads as true, so the 1 written for true
        // comes back true and 0 comes back false.
        user_watched = in.readByte() != 0;
        number_of_views = in.readInt();
        number_of_likes = in.readInt();
        number_of_replies = in.readInt();
        picture_url = in.readString();
        file_url = in.readString();
        background_color = in.readInt();
        text_font = in.readInt();
        user_uid = in.readString();
        background_image = in.readString();
    }

    public int getBackground_color() {
        return background_color;
    }

    public String getBackground_image() {
        return background_image;
    }

    public String getCaption() {
        return caption;
    }

    public String getDate() {
        return date;
    }

    public String getFile_url() {
        return file_url;
    }

    public int getMedia_type() {
        return media_type;
    }

    public int getNumber_of_likes() {
        return number_of_likes;
    }

    public int getNumber_of_replies() {
        return number_of_replies;
    }

    public int getNumber_of_views() {
        return number_of_views;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public String getStatus_uid() {
        return status_uid;
    }

    public int getText_font() {
        return text_font;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_uid() {
        return user_uid;
    }

    public boolean isUser_watched() {
        return user_watched;
    }

    public void setBackground_color(int background_color) {
        this.background_color = background_color;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public void setNumber_of_likes(int number_of_likes) {
        this.number_of_likes = number_of_likes;
    }

    public void setNumber_of_replies(int number_of_replies) {
        this.number_of_replies = number_of_replies;
    }

    public void setNumber_of_views(int number_of_views) {
        this.number_of_views = number_of_views;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void setStatus_uid(String status_uid) {
        this.status_uid = status_uid;
    }

    public void setText_font(int text_font) {
        this.text_font = text_font;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }

    public void setUser_watched(boolean user_watched) {
        this.user_watched = user_watched;
    }

    /**
     * 0 declares that the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. A new field must be written here and read in the Parcel
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(status_uid);
        parcel.writeString(user_name);
        parcel.writeInt(media_type);
        parcel.writeString(caption);
        parcel.writeString(date);
        // Encoded as byte 1 for true and 0 for false, which the != 0 test in the constructor
        // decodes.
        parcel.writeByte((byte)(this.user_watched ? 1 : 0));
        parcel.writeInt(number_of_views);
        parcel.writeInt(number_of_likes);
        parcel.writeInt(number_of_replies);
        parcel.writeString(picture_url);
        parcel.writeString(file_url);
        parcel.writeInt(background_color);
        parcel.writeInt(text_font);
        parcel.writeString(user_uid);
        parcel.writeString(background_image);
    }
}
