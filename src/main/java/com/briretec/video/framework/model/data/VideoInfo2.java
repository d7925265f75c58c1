/*
 * Holds one video's editing and publishing state and carries it between Android components as a
 * Parcelable. That state covers source file facts, trim range, chosen materials, original and
 * mixed music, volumes and flags. A new instance starts from the field defaults and callers fill
 * it through setters. VideoInfoCreator rebuilds an instance from a Parcel through the
 * package-private parcel constructor, which must read fields in exactly the order writeToParcel
 * writes them. preview and thumbnail are never written, so they come back null after a round trip,
 * and clone gives a shallow copy that shares the collections with the original.
 */
package com.briretec.video.framework.model.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoInfo2 implements Parcelable, Cloneable {
    //视频类型
    private int type = 1;
    //原声音量，0.0~1.0
    private float volume = 1;
    //音乐素材音量，0.0~1.0
    private float musicVolume = 0.3f;

    //视频截取开始点，毫秒，未截取时为-1
    private long rangeStartMs = -1;
    //视频截取结束点，毫秒，未截取时为-1
    private long rangeEndMs = -1;

    //视频所选的素材
    private Map<Integer, List<String>> materialsMap = new HashMap<>();
    //跟着模板录制的视频参数
    private List<MaterialInfo> recordParamList = new ArrayList<>();

    //视频发布相关信息
    private String title;
    private String thumbPath;//竖屏视频的封面
    private String horizontalThumbPath; //横屏视频的封面
    private boolean countDown;//是否显示倒计数

    //通用的字段信息
    //视频原始件信息
    private String videoId;
    private String path;
    private long duration;
    private int width;
    private int height;
    private int rotate;//旋转角度
    private int externalRotate;
    private long size;
    //录制提供id
    private String moduleId;
    private String moduleName;
    //视频原声相关信息
    private boolean musicCuted;//原声剪切
    private String musicId;
    private String musicName;
    private String musicCover;
    private String musicAuthor;
    //混拍信息
    private String mixMusicId;
    private String mixMusicName;
    private String mixMusicCover;
    private String mixMusicAuthor;
    private boolean mixMusicCuted;//混拍剪切
    private String mixFilterId;//选择滤镜id
    //是否为本地音乐
    private boolean mixMusicLocal;
    private String mixMusicLocalPath;
    private double frameRate;
    private int from;//记录视频来源
    //图片id
    private String imageAppId;
    private String videoStuffId; //同款id
    private String oriFileMD5;
    private boolean isPPT2Video; // 是否是PPT转视频产出的
    //editinfo字段
    private String videoEditInfo;
    private boolean isEnableLLVO;
    private boolean enableLLVOBenchmark;
    /**
     * Has a getter but no setter in this class, so its value comes only from a parcel; toString
     * also leaves it out.
     */
    private boolean enableFlag;

    /**
     * Neither preview nor thumbnail is written to the parcel, so both are null on an instance
     * rebuilt by CREATOR; thumbnail holds a Bitmap only in this process's memory.
     */
    private String preview;
    private Bitmap thumbnail;
    //地理位置信息
    private String poiInfo;

    /**
     * Leaves every field at its declared default: type 1, volume 1, musicVolume 0.3, both range
     * ends -1, an empty material map and record list, and everything else null, zero or false.
     */
    public VideoInfo2() {
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }


    public boolean isMixMusicCuted() {
        return mixMusicCuted;
    }

    public void setMixMusicCuted(boolean mixMusicCuted) {
        this.mixMusicCuted = mixMusicCuted;
    }

    public String getMixMusicId() {
        return mixMusicId;
    }

    public void setMixMusicId(String mixMusicId) {
        this.mixMusicId = mixMusicId;
    }

    public String getMixMusicName() {
        return mixMusicName;
    }

    public void setMixMusicName(String mixMusicName) {
        this.mixMusicName = mixMusicName;
    }

    public void setMixMusicCover(String mixMusicCover) {
        this.mixMusicCover = mixMusicCover;
    }

    public void setMixMusicAuthor(String mixMusicAuthor) {
        this.mixMusicAuthor = mixMusicAuthor;
    }

    public boolean isMixMusicLocal() {
        return mixMusicLocal;
    }

    public void setMixMusicLocal(boolean mixMusicLocal) {
        this.mixMusicLocal = mixMusicLocal;
    }

    public void setMixMusicLocalPath(String mixMusicLocalPath) {
        this.mixMusicLocalPath = mixMusicLocalPath;
    }

    public String getMixMusicLocalPath() {
        return mixMusicLocalPath;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Stored as given; a caller passing 1.5 gets 1.5 back from getVolume and through the parcel.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;
    }

    public String getMixFilterId() {
        return mixFilterId;
    }

    public void setMixFilterId(String mixFilterId) {
        this.mixFilterId = mixFilterId;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPreview() {
        return preview;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getExternalRotate() {
        return externalRotate;
    }

    public void setExternalRotate(int externalRotate) {
        this.externalRotate = externalRotate;
    }

    public void setImageAppId(String imageAppId) {
        this.imageAppId = imageAppId;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setOriFileMD5(String oriFileMD5) {
        this.oriFileMD5 = oriFileMD5;
    }

    public void setPPT2Video(boolean isPPT2Video) {
        this.isPPT2Video = isPPT2Video;
    }

    public boolean isPPT2Video() {
        return isPPT2Video;
    }

    public void setVideoEditInfo(String videoEditInfo) {
        this.videoEditInfo = videoEditInfo;
    }

    public String getVideoEditInfo() {
        return videoEditInfo;
    }

    public long getRangeStartMs() {
        return rangeStartMs;
    }

    /**
     * Passing -1 marks the start as untrimmed again; the value is not compared with rangeEndMs.
     */
    public void setRangeStartMs(long rangeStartMs) {
        this.rangeStartMs = rangeStartMs;
    }

    public long getRangeEndMs() {
        return rangeEndMs;
    }

    public void setRangeEndMs(long rangeEndMs) {
        this.rangeEndMs = rangeEndMs;
    }

    public void setEnableLLVO(boolean enableLLVO) {
        isEnableLLVO = enableLLVO;
    }

    public boolean isEnableLLVO() {
        return isEnableLLVO;
    }

    public void setEnableLLVOBenchmark(boolean enableLLVOBenchmark) {
        this.enableLLVOBenchmark = enableLLVOBenchmark;
    }

    public boolean isEnableLLVOBenchmark() {
        return enableLLVOBenchmark;
    }

    public boolean isEnableFlag() {
        return enableFlag;
    }

    /**
     * Android looks up this static field by name to rebuild instances; it hands each Parcel to the
     * package-private constructor below.
     */
    public static final Creator<VideoInfo2> CREATOR = new VideoInfoCreator();

    /**
     * Reads every parceled field in the same order writeToParcel writes them. Adding, removing or
     * moving a field on one side only shifts every later read and corrupts the rest of the object.
     * Fields absent from the parcel keep their declared defaults.
     */
    VideoInfo2(Parcel parcel) {
        videoId = parcel.readString();
        type = parcel.readInt();

        path = parcel.readString();
        duration = parcel.readLong();
        width = parcel.readInt();
        height = parcel.readInt();
        rotate = parcel.readInt();
        externalRotate = parcel.readInt();
        size = parcel.readLong();

        // Reads the map that writeMap stored at this same position; the loader passed here is used
        // to resolve any class-typed values inside it.
        materialsMap = parcel.readHashMap(Map.class.getClassLoader());

        // Uses the loader of this object's runtime class so the MaterialInfo elements recorded by
        // writeList can be instantiated from their class names.
        recordParamList = parcel.readArrayList(getClass().getClassLoader());
        moduleId = parcel.readString();
        moduleName = parcel.readString();

        thumbPath = parcel.readString();
        horizontalThumbPath = parcel.readString();
        title = parcel.readString();
        // Booleans travel as ints, and only an exact 1 reads back as true: a written 1 gives true
        // and a written 0 gives false.
        countDown = 1 == parcel.readInt();
        musicId = parcel.readString();
        musicName = parcel.readString();
        musicCover = parcel.readString();
        musicAuthor = parcel.readString();
        mixMusicId = parcel.readString();
        mixMusicName = parcel.readString();
        mixMusicCover = parcel.readString();
        mixMusicAuthor = parcel.readString();
        mixFilterId = parcel.readString();
        volume = parcel.readFloat();
        musicVolume = parcel.readFloat();
        imageAppId = parcel.readString();
        frameRate = parcel.readDouble();
        from = parcel.readInt();
        videoStuffId = parcel.readString();
        musicCuted = 1 == parcel.readInt();
        mixMusicCuted = 1 == parcel.readInt();
        oriFileMD5 = parcel.readString();
        mixMusicLocal = 1 == parcel.readInt();
        mixMusicLocalPath = parcel.readString();
        isPPT2Video = 1 == parcel.readInt();
        poiInfo = parcel.readString();
        videoEditInfo = parcel.readString();
        // A written -1 reads back as -1, so the untrimmed marker stays intact.
        rangeStartMs = parcel.readLong();
        rangeEndMs = parcel.readLong();

        // These three flags are the last values in the parcel, matching the tail of writeToParcel;
        // a new field must be added at the end of both methods together.
        isEnableLLVO = 1 == parcel.readInt();
        enableLLVOBenchmark = 1 == parcel.readInt();
        enableFlag = 1 == parcel.readInt();
    }

    @Override
    public int describeContents() {
        // Returning 0 reports no special contents, such as file descriptors, to the parcel
        // framework.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeInt(type);

        dest.writeString(this.path);
        dest.writeLong(this.duration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.rotate);
        dest.writeInt(this.externalRotate);
        dest.writeLong(this.size);

        // writeMap records each key and value with its type so readHashMap can restore them; a
        // value Parcel cannot write makes this call throw.
        dest.writeMap(this.materialsMap);

        dest.writeList(this.recordParamList);
        dest.writeString(this.moduleId);
        dest.writeString(moduleName);

        dest.writeString(this.thumbPath);
        dest.writeString(horizontalThumbPath);
        dest.writeString(this.title);
        // Written as 1 or 0 to match the 1 == readInt() checks on the reading side.
        dest.writeInt(countDown ? 1 : 0);
        dest.writeString(this.musicId);
        dest.writeString(musicName);
        dest.writeString(musicCover);
        dest.writeString(musicAuthor);
        dest.writeString(mixMusicId);
        dest.writeString(mixMusicName);
        dest.writeString(mixMusicCover);
        dest.writeString(mixMusicAuthor);
        dest.writeString(this.mixFilterId);

        dest.writeFloat(this.volume);
        dest.writeFloat(this.musicVolume);
        dest.writeString(this.imageAppId);
        dest.writeDouble(this.frameRate);
        dest.writeInt(from);
        dest.writeString(videoStuffId);
        dest.writeInt(musicCuted ? 1 : 0);
        dest.writeInt(mixMusicCuted ? 1 : 0);
        dest.writeString(oriFileMD5);

        dest.writeInt(mixMusicLocal ? 1 : 0);
        dest.writeString(mixMusicLocalPath);

        dest.writeInt(isPPT2Video ? 1 : 0);
        dest.writeString(poiInfo);
        dest.writeString(videoEditInfo);

        // Range ends go out as raw longs, so -1 for untrimmed passes through unchanged.
        dest.writeLong(rangeStartMs);
        dest.writeLong(rangeEndMs);
        dest.writeInt(isEnableLLVO ? 1 : 0);
        dest.writeInt(enableLLVOBenchmark ? 1 : 0);
        dest.writeInt(enableFlag ? 1 : 0);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "ALHVideoInfo{" +
                "videoId='" + videoId + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", path='" + path + '\'' +
                ", duration=" + duration +
                ", width=" + width +
                ", height=" + height +
                ", rotate=" + rotate +
                ", externalRotate=" + externalRotate +
                ", size=" + size +
                ", frameRate=" + frameRate +
                ", moduleId='" + moduleId + '\'' +
                ", moduleName='" + moduleName + '\'' +
                ", musicCuted=" + musicCuted +
                ", musicId='" + musicId + '\'' +
                ", musicName='" + musicName + '\'' +
                ", musicCover='" + musicCover + '\'' +
                ", musicAuthor='" + musicAuthor + '\'' +
                ", mixMusicCuted=" + mixMusicCuted +
                ", mixMusicId='" + mixMusicId + '\'' +
                ", mixMusicName='" + mixMusicName + '\'' +
                ", mixMusicCover='" + mixMusicCover + '\'' +
                ", mixMusicAuthor='" + mixMusicAuthor + '\'' +
                ", mixMusicLocal=" + mixMusicLocal +
                ", mixMusicLocalPath='" + mixMusicLocalPath + '\'' +
                ", volume=" + volume +
                ", musicVolume=" + musicVolume +
                ", mixFilterId='" + mixFilterId + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", horizontalThumbPath='" + horizontalThumbPath + '\'' +
                ", countDown=" + countDown +
                ", imageAppId='" + imageAppId + '\'' +
                ", from=" + from +
                ", videoStuffId='" + videoStuffId + '\'' +
                ", oriFileMD5='" + oriFileMD5 + '\'' +
                ", isPPT2Video=" + isPPT2Video +
                ", poiInfo='" + poiInfo + '\'' +
                ", videoEditInfo='" + videoEditInfo + '\'' +
                ", rangeStartMs=" + rangeStartMs +
                ", rangeEndMs=" + rangeEndMs +
                ", isEnableLLVO=" + isEnableLLVO +
                ", isEnableLLVOBenchmark=" + enableLLVOBenchmark +
                ", materialsMap=" + materialsMap +
                ", recordParamList=" + recordParamList +
                "}";
    }
}
