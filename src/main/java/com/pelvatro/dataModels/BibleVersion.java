/*
 * Describes one Bible version a user can pick: its title, table name and description, flags for
 * whether it is disabled, has audio, is downloaded or is built in, and whether it is the preferred
 * English version. Instances are made with the no-argument constructor and filled through setters.
 * They then travel between Android components as a Parcelable: writeToParcel flattens the fields,
 * and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.pelvatro.dataModels;

import android.os.Parcel;
import android.os.Parcelable;

public class BibleVersion implements Parcelable {

    /**
     * Sets isPreferedEnglishVersion to false; every other field keeps its Java default, null or
     * false, until a setter runs.
     */
    public BibleVersion(){
        this.isPreferedEnglishVersion = false;
    }
    private String title;
    private String tablename;
    private String description;
    private boolean disabled;
    private boolean audioavailable;
    private String audioAvailableMessage;
    private boolean bookdownloaded;
    private boolean isinbuiltbook;
    private boolean isPreferedEnglishVersion = false;


    public String getAudioAvailableMessage() {
        return audioAvailableMessage;
    }

    public String getDescription() {
        return description;
    }

    public String getTablename() {
        return tablename;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAudioavailable() {
        return audioavailable;
    }

    public boolean isBookdownloaded() {
        return bookdownloaded;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isIsinbuiltbook() {
        return isinbuiltbook;
    }

    public boolean isPreferedEnglishVersion() {
        return isPreferedEnglishVersion;
    }

    public void setAudioAvailableMessage(String audioAvailableMessage) {
        this.audioAvailableMessage = audioAvailableMessage;
    }

    public void setAudioavailable(boolean audioavailable) {
        this.audioavailable = audioavailable;
    }

    public void setBookdownloaded(boolean bookdownloaded) {
        this.bookdownloaded = bookdownloaded;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setIsinbuiltbook(boolean isinbuiltbook) {
        this.isinbuiltbook = isinbuiltbook;
    }

    public void setPreferedEnglishVersion(boolean preferedEnglishVersion) {
        isPreferedEnglishVersion = preferedEnglishVersion;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.tablename);
        dest.writeString(this.description);
        // Each boolean is written as one byte, 1 for true and 0 for false; the Parcel constructor
        // turns any non-zero byte back into true.
        dest.writeByte((byte) (this.disabled ? 1 : 0));
        dest.writeByte((byte) (this.audioavailable ? 1 : 0));
        dest.writeString(this.audioAvailableMessage);
        dest.writeByte((byte) (this.bookdownloaded ? 1 : 0));
        dest.writeByte((byte) (this.isinbuiltbook ? 1 : 0));
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them: three strings, two bytes, a
     * string, then two bytes. Reordering or adding a field on one side only would shift every
     * later read onto the wrong value.
     */
    public BibleVersion(Parcel in) {
        this.title = in.readString();
        this.tablename = in.readString();
        this.description = in.readString();
        this.disabled = in.readByte() != 0;
        this.audioavailable = in.readByte() != 0;
        this.audioAvailableMessage = in.readString();
        this.bookdownloaded = in.readByte() != 0;
        this.isinbuiltbook = in.readByte() != 0;
    }

    /**
     * Android calls CREATOR to rebuild single objects and arrays from a Parcel; newArray only
     * allocates, so every slot starts null.
     */
    public static final Creator<BibleVersion> CREATOR = new Creator<BibleVersion>() {
        @Override
        public BibleVersion createFromParcel(Parcel source) {
            return new BibleVersion(source);
        }

        @Override
        public BibleVersion[] newArray(int size) {
            return new BibleVersion[size];
        }
    };
}
