/*
 * Collects settings for a composition transcode and turns them into an LLVOCompositionTranscoder
 * through LVCompositionTranscoderWrapper. The settings are protocol, output path, media config,
 * bitrate, software-encoder options, an image album and a block config directory. Setters store
 * values without checking them. Because the builder is Parcelable, it can be passed whole through
 * a Parcel. writeToParcel and the Parcel constructor must keep exactly the same field order,
 * because Parcel data carries no field names.
 */
package com.renvino.media.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvino.media.codec.configure.LLVOMediaConfig;

import java.util.ArrayList;

public class LLVOCompositionTranscoderBuilder implements Parcelable {

    private int     mOutputBitrate;
    private int     mSoftEncodeCrf;
    private LLVOMediaConfig mMediaConfig;  // 输出配置设置
    private String  mOutputPath = "";  // 输出path设置
    private String  mProtocol = "";  // 合成协议设置
    private String  mAssetDir;
    private boolean mOpenNativeStat;
    private boolean mOpenSoftEncoder;       // 是否开启软编
    /**
     * Starts empty and is refilled by setImageAlbumEffect; the Parcel constructor replaces it with
     * a new list.
     */
    private ArrayList<String> mImageList = new ArrayList<String>();
    private String  mMultiFileBlockPathDir = "";           // 分块配置路径

    public LLVOCompositionTranscoderBuilder() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, including mImageList before
     * mOpenSoftEncoder. A new field must be added to both methods at the same position.
     */
    protected LLVOCompositionTranscoderBuilder(Parcel in) {
        mOutputBitrate = in.readInt();
        mSoftEncodeCrf = in.readInt();
        mMediaConfig = in.readParcelable(LLVOMediaConfig.class.getClassLoader());
        mOutputPath = in.readString();
        mProtocol = in.readString();
        mAssetDir = in.readString();
        mOpenNativeStat = in.readByte() != 0;
        mImageList = in.createStringArrayList();
        mOpenSoftEncoder = in.readByte() != 0;
        mMultiFileBlockPathDir = in.readString();
    }

    public void setCompositionProtocol(String protocol) {
        mProtocol = protocol;
    }

    public String getCompositionProtocol() {
        return mProtocol;
    }

    public void setOutputPath(String outputPath) {
        this.mOutputPath = outputPath;
    }

    public String getOutputPath() {
        return this.mOutputPath;
    }

    public void setMediaConfig(LLVOMediaConfig mediaConfig) {
        this.mMediaConfig = mediaConfig;
    }

    public void setOutputBitrate(int bitrate) {
        this.mOutputBitrate = bitrate;
    }

    // 图片相册效果
    public void setImageAlbumEffect(String assetDir, ArrayList<String> imageList) {
        // The caller's items are copied into the existing list, so later changes to imageList do
        // not reach the builder. Passing null for imageList makes addAll throw
        // NullPointerException.
        this.mAssetDir = assetDir;
        mImageList.clear();
        mImageList.addAll(imageList);
    }

    public String getAssetDir() {
        return this.mAssetDir;
    }

    public ArrayList<String> getImageList() {
        // Returns the internal list itself, so callers can change the builder's images through it.
        return this.mImageList;
    }

    // constant rate factor of the software encoder
    public void setSoftEncodeCrf(final int softEncodeCrf) {
        this.mSoftEncodeCrf = softEncodeCrf;
    }

    public  void setEnableMultiFileBlock(String configFilePath) {
        this.mMultiFileBlockPathDir = configFilePath;
    }

    public  String getMultiFileBlockPathDir() {
        return this.mMultiFileBlockPathDir;
    }

    public int getOutputBitrate() {
        return this.mOutputBitrate;
    }

    public int getSoftEncodeCrf() {
        return this.mSoftEncodeCrf;
    }

    public void setOpenNativeStat(boolean openNativeStat) {
        this.mOpenNativeStat = openNativeStat;
    }

    public boolean isOpenNativeStat() {
        return this.mOpenNativeStat;
    }

    public LLVOMediaConfig getMediaConfig() {
        return mMediaConfig;
    }

    public void setOpenSoftEncoder(boolean openSoftEncoder) {
        this.mOpenSoftEncoder = openSoftEncoder;
    }

    public boolean isOpenSoftEncoder() {
        return mOpenSoftEncoder;
    }

    public LLVOCompositionTranscoder create() {
        // Both create variants hand this builder itself to LVCompositionTranscoderWrapper; the
        // overload also forwards isApp.
        return  new LVCompositionTranscoderWrapper(this);
    }

    public LLVOCompositionTranscoder create(boolean isApp) {
        return new LVCompositionTranscoderWrapper(this, isApp);
    }

    public static final Creator<LLVOCompositionTranscoderBuilder> CREATOR = new Creator<LLVOCompositionTranscoderBuilder>() {
        @Override
        public LLVOCompositionTranscoderBuilder createFromParcel(Parcel in) {
            return new LLVOCompositionTranscoderBuilder(in);
        }

        @Override
        public LLVOCompositionTranscoderBuilder[] newArray(int size) {
            return new LLVOCompositionTranscoderBuilder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor. Booleans go as one byte each (1 or 0),
        // and the image list goes as a string list that createStringArrayList reads back.
        dest.writeInt(mOutputBitrate);
        dest.writeInt(mSoftEncodeCrf);
        // writeParcelable records the class name, so readParcelable can rebuild a null or non-null
        // LLVOMediaConfig with the supplied class loader.
        dest.writeParcelable(mMediaConfig, flags);
        dest.writeString(mOutputPath);
        dest.writeString(mProtocol);
        dest.writeString(mAssetDir);
        dest.writeByte((byte) (mOpenNativeStat ? 1 : 0));
        dest.writeStringList(mImageList);
        dest.writeByte((byte) (mOpenSoftEncoder ? 1 : 0));
        dest.writeString(mMultiFileBlockPathDir);
    }
}
