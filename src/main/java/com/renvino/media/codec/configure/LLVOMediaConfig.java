/*
 * Carries one job's output settings across processes as a Parcelable. writeToParcel writes the
 * stream description first, then the four int settings, the five flags as single bytes and the
 * progress interval last. The Parcel constructor reads them back in exactly that order. Adding or
 * reordering a field means changing both methods the same way, or every later value is read from
 * the wrong position.
 */
package com.renvino.media.codec.configure;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the engine writes: the output stream ({@link #mediaDesc}), the coders and the options of
 * one recording, transcode or combination.
 */
public class LLVOMediaConfig implements Parcelable {

    /**
     * Both constructors give this a value; the Parcel constructor replaces a null read with a
     * fresh description.
     */
    public LLVOMediaDesc mediaDesc = new LLVOMediaDesc();
    /** quality level 1..3 */
    public int preset = 2;
    /** 1 hardware, 2 software */
    public int videoEncoderType = 1;
    public int videoDecoderType = 1;
    public int businessType;
    public boolean isAutoClip;
    public boolean bgMusicLoop;
    public boolean isAudioOnly;
    public boolean isVideoOnly;
    /** audio comes from the music, so no sound is recorded */
    public boolean musicMode;
    /** ms between progress reports */
    public int progressInterval = 100;

    public LLVOMediaConfig() {
    }

    protected LLVOMediaConfig(Parcel in) {
        // writeParcelable stores the class name before the fields, so reading needs a class loader
        // that can find LLVOMediaDesc.
        mediaDesc = in.readParcelable(LLVOMediaDesc.class.getClassLoader());
        if (mediaDesc == null) {
            mediaDesc = new LLVOMediaDesc();
        }
        preset = in.readInt();
        videoEncoderType = in.readInt();
        videoDecoderType = in.readInt();
        businessType = in.readInt();
        // Each flag is one byte, written as 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isAutoClip = in.readByte() != 0;
        bgMusicLoop = in.readByte() != 0;
        isAudioOnly = in.readByte() != 0;
        isVideoOnly = in.readByte() != 0;
        musicMode = in.readByte() != 0;
        progressInterval = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mediaDesc, flags);
        dest.writeInt(preset);
        dest.writeInt(videoEncoderType);
        dest.writeInt(videoDecoderType);
        dest.writeInt(businessType);
        dest.writeByte((byte) (isAutoClip ? 1 : 0));
        dest.writeByte((byte) (bgMusicLoop ? 1 : 0));
        dest.writeByte((byte) (isAudioOnly ? 1 : 0));
        dest.writeByte((byte) (isVideoOnly ? 1 : 0));
        dest.writeByte((byte) (musicMode ? 1 : 0));
        dest.writeInt(progressInterval);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LLVOMediaConfig> CREATOR = new Creator<LLVOMediaConfig>() {
        @Override
        public LLVOMediaConfig createFromParcel(Parcel in) {
            return new LLVOMediaConfig(in);
        }

        @Override
        public LLVOMediaConfig[] newArray(int size) {
            return new LLVOMediaConfig[size];
        }
    };
}
