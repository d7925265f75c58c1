/*
 * Flattens a stream description into a Parcel field by field and rebuilds it in the same order.
 * The order is six ints, the duration as a long, the profile string, the level, the texture flag
 * as a byte, and then three audio ints. The Parcel constructor and writeToParcel must stay in
 * step: a field added to one but not the other shifts every value after it.
 */
package com.renvino.media.codec.configure;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description of a media stream: video size, rate, bitrate and rotation, audio format. The
 * engine fills it when it reads a file and reads it when it writes one.
 */
public class LLVOMediaDesc implements Parcelable {

    public int videoWidth;
    public int videoHeight;
    public int videoFrameRate;
    /** kbps */
    public int videoBitrate;
    /** kbps */
    public int maxBitrate;
    public int videoRotation;
    /** microseconds */
    public long videoDuration;
    public String profile;
    public int level;
    /**
     * Starts true; a description read from a Parcel takes the written value instead.
     */
    public boolean fromOesTexture = true;
    public int audioSampleRate;
    public int audioChannelLayout;
    public int audioFormat;

    public LLVOMediaDesc() {
    }

    protected LLVOMediaDesc(Parcel in) {
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        videoFrameRate = in.readInt();
        videoBitrate = in.readInt();
        maxBitrate = in.readInt();
        videoRotation = in.readInt();
        videoDuration = in.readLong();
        // writeString and readString carry null, so a profile that was never set comes back null.
        profile = in.readString();
        level = in.readInt();
        fromOesTexture = in.readByte() != 0;
        audioSampleRate = in.readInt();
        audioChannelLayout = in.readInt();
        audioFormat = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeInt(videoFrameRate);
        dest.writeInt(videoBitrate);
        dest.writeInt(maxBitrate);
        dest.writeInt(videoRotation);
        dest.writeLong(videoDuration);
        dest.writeString(profile);
        dest.writeInt(level);
        dest.writeByte((byte) (fromOesTexture ? 1 : 0));
        dest.writeInt(audioSampleRate);
        dest.writeInt(audioChannelLayout);
        dest.writeInt(audioFormat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LLVOMediaDesc> CREATOR = new Creator<LLVOMediaDesc>() {
        @Override
        public LLVOMediaDesc createFromParcel(Parcel in) {
            return new LLVOMediaDesc(in);
        }

        @Override
        public LLVOMediaDesc[] newArray(int size) {
            return new LLVOMediaDesc[size];
        }
    };
}
