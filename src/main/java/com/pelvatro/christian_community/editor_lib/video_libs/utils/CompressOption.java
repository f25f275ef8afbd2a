/*
 * Carries video compression settings (quality, size limit, bitrate, mode) and flattens them into
 * an Android Parcel so they can travel in an Intent or Bundle; writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.pelvatro.christian_community.editor_lib.video_libs.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class CompressOption implements Parcelable{

    /**
     * Defaults used by the no-argument constructor are quality 30, size limit "0k", bitrate 0 and
     * mode 0.
     */
    public int quality = 30;
    public String sizeLimit = "0k";
    public int bitrate = 0;

    public int mode = 0;

    public CompressOption(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quality);
        dest.writeString(sizeLimit);
        dest.writeInt(bitrate);
        dest.writeInt(mode);
    }

    public CompressOption(int quality, String sizeLimit, int bitrate, int mode) {
        this.quality = quality;
        this.sizeLimit = sizeLimit;
        this.bitrate = bitrate;
        this.mode = mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CompressOption(Parcel in) {
        quality = in.readInt();
        sizeLimit = in.readString();
        bitrate = in.readInt();
        mode = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances, one at a time or as arrays.
     */
    public static final Creator<CompressOption> CREATOR = new Creator<CompressOption>() {
        public CompressOption createFromParcel(Parcel source) {
            return new CompressOption(source);
        }

        public CompressOption[] newArray(int size) {
            return new CompressOption[size];
        }
    };
}
