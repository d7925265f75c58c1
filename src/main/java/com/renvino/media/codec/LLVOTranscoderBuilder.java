/*
 * Holds the parameters for one transcode job: paths, output size, bitrate, software-encoder CRF,
 * cut range, music and volume settings, a media config, filters and a text protocol. Callers fill
 * it through setters and then call create, which wraps this builder in an LVTranscoderWrapper.
 * Only setInputPath, setOutputPath and setOutputSize return the builder for chaining; the other
 * setters return void. The builder can cross a Parcel, and writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.renvino.media.codec;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.renvino.media.LLVOFilter;
import com.renvino.media.codec.configure.LLVOMediaConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频转码器Builder
 * Desc: 视频转码器Builder，持有转码所需参数，并创建对应的LLVOTranscoder
 */
public class LLVOTranscoderBuilder implements Parcelable {
    /**
     * Path and volume strings start as empty strings, so their getters never return null unless a
     * caller passes null; mMediaConfig and mTextProtocol start as null.
     */
    private String mInputPath = "";
    private String mOutputPath = "";
    private int mOutputWidth;
    private int mOutputHeight;
    private int mOutputBitrate;
    private int mSoftEncodeCrf;

    /**
     * Cut bounds in microseconds, 0 until set; LLVOTranscoderInternal uses end minus start as the
     * cut length only when that difference is positive.
     */
    private long mStartCutTimeUs;
    private long mEndCutTimeUs;
    private String mMusicPath = "";
    private String mAudioVolume = "";
    private String mMusicVolume = "";
    /**
     * No setter exists for this value, so it changes only when the builder is read back from a
     * Parcel.
     */
    private long mMusicMaxTime;

    private LLVOMediaConfig mMediaConfig;

    /**
     * Not written to or read from the Parcel, so a builder recreated from one starts with this
     * list empty.
     */
    private List<LLVOFilter> mFilterList = new ArrayList<>();
    private String mTextProtocol;

    private LLVOTranscoderBuilder() {
    }

    /**
     * The context argument is not stored; the fields keep their declared defaults.
     */
    public LLVOTranscoderBuilder(Context context) {
    }

    public LLVOTranscoderBuilder setInputPath(String inputPath) {
        this.mInputPath = inputPath;
        return this;
    }

    public LLVOTranscoderBuilder setOutputPath(String outputPath) {
        this.mOutputPath = outputPath;
        return this;
    }

    /**
     * 设置转码输出的分辨率大小。
     * @param outputW  转码输出的宽
     * @param outputH  转码输出的高
     */
    public LLVOTranscoderBuilder setOutputSize(int outputW, int outputH) {
        this.mOutputWidth = outputW;
        this.mOutputHeight = outputH;
        return this;
    }

    /**
     *  设置输入开始剪切时间
     * @param fromUs  输入流开始时间
     */
    public void setStartCutTimeUs(long fromUs) {
        this.mStartCutTimeUs = fromUs;
    }

    /**
     * 设置输入原始流剪切结束时间
     */
    public void setEndCutTimeUs(long endUs) {
        this.mEndCutTimeUs = endUs;
    }

    /**
     * 设置视频中音乐音量
     */
    public void setMusicVolume(String volume) {
        this.mMusicVolume = volume;
    }

    /**
     * 设置视频中原始音量
     */
    public void setAudioVolume(String volume) {
        this.mAudioVolume = volume;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a change on one side must
     * be mirrored on the other, or every later value is read from the wrong position.
     */
    protected LLVOTranscoderBuilder(Parcel in) {
        this.mInputPath = in.readString();
        this.mOutputPath = in.readString();
        this.mOutputWidth = in.readInt();
        this.mOutputHeight = in.readInt();
        this.mOutputBitrate = in.readInt();
        this.mSoftEncodeCrf = in.readInt();

        this.mStartCutTimeUs = in.readLong();
        this.mEndCutTimeUs = in.readLong();
        this.mMusicPath = in.readString();
        this.mAudioVolume = in.readString();
        this.mMusicVolume = in.readString();
        this.mMusicMaxTime = in.readLong();

        // Passing the config class's own loader lets the Parcel find that class's creator when it
        // unparcels the config.
        this.mMediaConfig = in.readParcelable(LLVOMediaConfig.class.getClassLoader());

        this.mTextProtocol = in.readString();
    }

    public void setMediaConfig(LLVOMediaConfig mConfig) {
        mMediaConfig = mConfig;
    }

    public void setOutputBitrate(int bitrate) {
        this.mOutputBitrate = bitrate;
    }

    public void setSoftEncodeCrf(int softEncodeCrf) {
        this.mSoftEncodeCrf = softEncodeCrf;
    }

    public String getInputPath() {
        return mInputPath;
    }

    public String getOutputPath() {
        return mOutputPath;
    }

    public long getStartCutTimeUs() {
        return mStartCutTimeUs;
    }

    public long getEndCutTimeUs() {
        return mEndCutTimeUs;
    }

    public int getOutputWidth() {
        return mOutputWidth;
    }

    public int getOutputHeight() {
        return mOutputHeight;
    }

    public int getOutputBitrate() {
        return mOutputBitrate;
    }

    public int getSoftEncodeCrf() {
        return mSoftEncodeCrf;
    }

    public void setMusicPath(String path) {
        this.mMusicPath = path;
    }

    public String getMusicPath() {
        return mMusicPath;
    }

    public String getMusicVolume() {
        return mMusicVolume;
    }

    public String getAudioVolume() {
        return mAudioVolume;
    }

    public long getMusicMaxTime() {
        return mMusicMaxTime;
    }

    public LLVOMediaConfig getMediaConfig() {
        return mMediaConfig;
    }

    public void setTextProtocol(String textProtocol) {
        mTextProtocol = textProtocol;
    }

    public String getTextProtocol() {
        return mTextProtocol;
    }

    /**
     * 为转码任务添加滤镜
     */
    public void addFilter(LLVOFilter filter) {
        // Null filters are dropped, duplicates are kept, and the list keeps the order of the add
        // calls.
        if (filter != null) {
            mFilterList.add(filter);
        }
    }

    public List<LLVOFilter> getFilterList(){
        // Returns the builder's own list, so changes the caller makes to it change this builder.
        return mFilterList;
    }

    /**
     * 创建转码模块
     *
     * @return LLVOTranscoder
     */
    public LLVOTranscoder create() {
        // Each call makes a new wrapper around this builder object itself rather than around a
        // snapshot of its fields.
        return new LVTranscoderWrapper(this);
    }

    /**
     * 创建转码模块
     *
     * @return LLVOTranscoder
     */
    public LLVOTranscoder create(boolean useSoftEncode) {
        // Same as create(), but passes the caller's software-encode choice through to the wrapper.
        return new LVTranscoderWrapper(this, useSoftEncode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mInputPath);
        dest.writeString(this.mOutputPath);
        dest.writeInt(this.mOutputWidth);
        dest.writeInt(this.mOutputHeight);
        dest.writeInt(this.mOutputBitrate);
        dest.writeInt(this.mSoftEncodeCrf);

        dest.writeLong(this.mStartCutTimeUs);
        dest.writeLong(this.mEndCutTimeUs);
        dest.writeString(this.mMusicPath);
        dest.writeString(this.mAudioVolume);
        dest.writeString(this.mMusicVolume);
        dest.writeLong(this.mMusicMaxTime);

        // writeParcelable records a null as well, so an unset media config reads back as null.
        dest.writeParcelable(this.mMediaConfig, flags);

        // Written last, to match the final read in the Parcel constructor.
        dest.writeString(mTextProtocol);
    }

    /**
     * Parcelable requires this static CREATOR field; it rebuilds builders through the Parcel
     * constructor.
     */
    public static final Creator<LLVOTranscoderBuilder> CREATOR = new Creator<LLVOTranscoderBuilder>() {
        @Override
        public LLVOTranscoderBuilder createFromParcel(Parcel source) {
            return new LLVOTranscoderBuilder(source);
        }

        @Override
        public LLVOTranscoderBuilder[] newArray(int size) {
            return new LLVOTranscoderBuilder[size];
        }
    };
}
