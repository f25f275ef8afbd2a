/*
 * Holds the settings for one video trim job and writes them to a Parcel and back: input and output
 * paths, time range, segments, mute and accuracy flags, and nested compression options.
 * writeToParcel and the Parcel constructor must touch the fields in the same order.
 */
package com.pelvatro.christian_community.editor_lib.video_libs.utils;

import android.os.Parcel;
import android.os.Parcelable;

import common.types.trim.TrimTypeHelper;

public class TrimVideoOptions implements Parcelable {

    public String inputPath;
    public String outputPath;
    public int trimType = 1;
    public long startTime;
    public long endTime;
    public boolean muteAudio;
    public boolean accurateCut;
    public long[] segments;

    public CompressOption compressOption;

    public TrimVideoOptions(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(inputPath);
        dest.writeString(outputPath);
        // a trim type of 0 means none and is written as -1
        dest.writeInt(trimType == 0 ? -1 : TrimTypeHelper.toParcelValue(trimType));
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(muteAudio ? (byte) 1 : (byte) 0);
        dest.writeByte(accurateCut ? (byte) 1 : (byte) 0);
        // writeLongArray and createLongArray both accept a null array, so missing segments come
        // back as null.
        dest.writeLongArray(segments);
        dest.writeParcelable(compressOption, flags);
    }

    public TrimVideoOptions(Parcel in) {
        inputPath = in.readString();
        outputPath = in.readString();
        int parcelTrimType = in.readInt();
        // A stored -1 maps back to 0; any other value is used as an index into
        // TrimTypeHelper.trimTypeValues().
        this.trimType = parcelTrimType == -1 ? 0 : TrimTypeHelper.trimTypeValues()[parcelTrimType];
        startTime = in.readLong();
        endTime = in.readLong();
        muteAudio =  in.readByte() != 0;
        accurateCut =  in.readByte() != 0;
        segments = in.createLongArray();
        // The class loader lets the nested CompressOption be found while unmarshalling.
        compressOption = in.readParcelable(CompressOption.class.getClassLoader());
    }

    public static final Creator<TrimVideoOptions> CREATOR = new Creator<TrimVideoOptions>() {
        public TrimVideoOptions createFromParcel(Parcel source) {
            return new TrimVideoOptions(source);
        }

        public TrimVideoOptions[] newArray(int size) {
            return new TrimVideoOptions[size];
        }
    };
}
