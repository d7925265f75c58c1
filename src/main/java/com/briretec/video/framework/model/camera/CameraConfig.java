/*
 * Carries the settings of one camera and recording session (duration limits, identifiers,
 * material, duration presets and a set of flags that hide tools) and passes them between Android
 * components as a Parcelable. A new instance starts from built-in defaults and seeds two duration
 * presets; CameraSettings.applyTo can then overwrite the presets, the default preset index, the
 * upload limits and the hide flags from remote JSON. writeToParcel and the Parcel constructor must
 * stay in step: both walk the fields in the same fixed order, and CameraConfigCreator rebuilds an
 * instance through that constructor.
 */
package com.briretec.video.framework.model.camera;

import android.os.Parcel;
import android.os.Parcelable;

import com.briretec.video.framework.model.data.ALHDuration;
import com.briretec.video.framework.model.data.material.ALHMaterialBean;
import com.briretec.video.framework.model.data.material.MaterialHolder;

import java.util.ArrayList;

public class CameraConfig implements Parcelable {
    /**
     * Android looks up this public static field by name when it unmarshals a CameraConfig from a
     * Parcel, so it must keep this name and stay public.
     */
    public static final Parcelable.Creator<CameraConfig> CREATOR = new CameraConfigCreator();

    /**
     * Recording limits in milliseconds: 15000 is 15 seconds for the longest clip and 5000 is 5
     * seconds for the shortest; the three music values and the trim page value below have no
     * setters, so they change only when read back from a Parcel.
     */
    private long maxRecordDuration = 15000L; // ms
    private long minRecordDuration = 5000L;
    private long maxMusicDuration = 600000L;
    private long minMusicDuration = 3000L;
    private long musicTrimPageDuration = 20000L;

    /**
     * Like most fields from here to materialBean, recordType has no setter; such fields keep their
     * defaults (1 here, otherwise false, null or 0, and true for publishDirect) until an instance
     * is rebuilt from a Parcel.
     */
    private int recordType = 1;
    private boolean recordInSquare; // 是否录制1:1正方形视频
    private String moduleId;
    private String moduleName;
    private String materialId;
    private String templateId;
    private String defaultPublishContent;
    private String videoPath;
    private int mEnterOp;
    private int mEnterFrom;
    private String mCameraPosId;
    private String imageAppId;
    private String packageName;
    private int newYearTip;
    /**
     * Upload limits in milliseconds: 15 * 60 * 1000 gives 900000, which is 15 minutes, and 5 *
     * 1000 gives 5 seconds; CameraSettings.applyTo replaces both with remote values multiplied by
     * 1000.
     */
    private long maxUploadDuration = 15 * 60 * 1000L;
    private long minUploadDuration = 5 * 1000L;
    private boolean publishDirect = true;
    private MaterialHolder material;
    private ALHMaterialBean materialBean;
    /**
     * Index into durations of the preset selected by default; the constructor sets 0, the first
     * preset, and CameraSettings.applyTo copies the remote value here as it is.
     */
    private int mDefaultDurationMode;
    private boolean disAppearPaperPlugin;
    private boolean disAppearFilterPlugin;
    private boolean disAppearFilter;
    private boolean disAppearMusicPlugin;
    private boolean disAppearAlbumPlugin;
    private boolean disAppearSpeedPlugin;
    private boolean disAppearPlugin;
    private boolean disAppearLocationPlugin;
    private boolean disAppearChangeCCDDirection;
    /**
     * Recording duration presets, each an ALHDuration built from two millisecond values with the
     * shorter bound first in the shown calls; it starts as an empty list so initDefaultDurations
     * can test its size.
     */
    private ArrayList<ALHDuration> durations = new ArrayList<>();

    /**
     * Only this public constructor seeds the presets; the Parcel constructor replaces the list
     * with whatever was written instead.
     */
    public CameraConfig() {
        initDefaultDurations();
    }

    /**
     * Adds two default presets, 5 to 15 seconds and 5 to 60 seconds, and selects the first one,
     * but only when the list is empty, so a list that already holds entries is left unchanged.
     */
    private void initDefaultDurations() {
        if (durations.size() == 0) {
            durations.add(new ALHDuration(5 * 1000L, 15 * 1000L));
            durations.add(new ALHDuration(5 * 1000L, 60 * 1000L));
            setDefaultDurationMode(0);
        }
    }

    public void setMaxUploadDuration(long maxUploadDuration) {
        this.maxUploadDuration = maxUploadDuration;
    }

    public long getMaxUploadDuration() {
        return maxUploadDuration;
    }

    public void setMinUploadDuration(long minUploadDuration) {
        this.minUploadDuration = minUploadDuration;
    }

    public long getMinUploadDuration() {
        return minUploadDuration;
    }

    public long getMaxRecordDuration() {
        return maxRecordDuration;
    }

    public void setMaxRecordDuration(long maxRecordDuration) {
        this.maxRecordDuration = maxRecordDuration;
    }

    public long getMinRecordDuration() {
        return minRecordDuration;
    }

    public void setMinRecordDuration(long minRecordDuration) {
        this.minRecordDuration = minRecordDuration;
    }

    public long getMaxMusicDuration() {
        return maxMusicDuration;
    }

    public long getMinMusicDuration() {
        return minMusicDuration;
    }

    public long getMusicTrimPageDuration() {
        return musicTrimPageDuration;
    }

    public int getRecordType() {
        return recordType;
    }

    public boolean isPublishDirect() {
        return publishDirect;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getDefaultPublishContent() {
        return defaultPublishContent;
    }

    public void setEnterOp(int enterOp) {
        mEnterOp = enterOp;
    }

    public void setCameraPosId(String cameraPosId) {
        mCameraPosId = cameraPosId;
    }

    public String getImageAppId() {
        return imageAppId;
    }

    public void setImageAppId(String imageAppId) {
        this.imageAppId = imageAppId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getDefaultDurationMode() {
        return mDefaultDurationMode;
    }

    public void setDefaultDurationMode(int defaultDurationMode) {
        mDefaultDurationMode = defaultDurationMode;
    }

    public MaterialHolder getMaterial() {
        return material;
    }

    public ALHMaterialBean getMaterialBean() {
        return materialBean;
    }

    /**
     * Returns the live list, not a copy; CameraSettings.applyTo clears and refills it through this
     * getter, so changes made by callers show up in this config and in the next writeToParcel.
     */
    public ArrayList<ALHDuration> getDurations() {
        return durations;
    }

    public boolean isDisAppearPaperPlugin() {
        return disAppearPaperPlugin;
    }

    public void setDisAppearPaperPlugin(boolean disAppearPaperPlugin) {
        this.disAppearPaperPlugin = disAppearPaperPlugin;
    }

    public void setDisAppearFilterPlugin(boolean disAppearFilterPlugin) {
        this.disAppearFilterPlugin = disAppearFilterPlugin;
    }

    public boolean isDisAppearFilter() {
        return disAppearFilter;
    }

    public void setDisAppearFilter(boolean disAppearFilter) {
        this.disAppearFilter = disAppearFilter;
    }

    public boolean isDisAppearMusicPlugin() {
        return disAppearMusicPlugin;
    }

    public void setDisAppearMusicPlugin(boolean disAppearMusicPlugin) {
        this.disAppearMusicPlugin = disAppearMusicPlugin;
    }

    public boolean isDisAppearAlbumPlugin() {
        return disAppearAlbumPlugin;
    }

    public void setDisAppearAlbumPlugin(boolean disAppearAlbumPlugin) {
        this.disAppearAlbumPlugin = disAppearAlbumPlugin;
    }

    public boolean isDisAppearSpeedPlugin() {
        return disAppearSpeedPlugin;
    }

    public void setDisAppearSpeedPlugin(boolean disAppearSpeedPlugin) {
        this.disAppearSpeedPlugin = disAppearSpeedPlugin;
    }

    public boolean isDisAppearPlugin() {
        return disAppearPlugin;
    }

    public void setDisAppearPlugin(boolean disAppearPlugin) {
        this.disAppearPlugin = disAppearPlugin;
    }

    public void setDisAppearLocationPlugin(boolean disAppearLocationPlugin) {
        this.disAppearLocationPlugin = disAppearLocationPlugin;
    }

    public boolean isDisAppearChangeCCDDirection() {
        return disAppearChangeCCDDirection;
    }

    public void setDisAppearChangeCCDDirection(boolean disAppearChangeCCDDirection) {
        this.disAppearChangeCCDDirection = disAppearChangeCCDDirection;
    }

    /**
     * Returns 0, reporting no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor reads back one for one;
     * adding, removing or reordering a write without the matching read shifts every later value.
     * Booleans go out as ints, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.maxRecordDuration);
        dest.writeLong(this.minRecordDuration);
        dest.writeLong(this.maxMusicDuration);
        dest.writeLong(this.minMusicDuration);
        dest.writeLong(this.musicTrimPageDuration);
        dest.writeInt(this.recordType);
        dest.writeInt(this.recordInSquare ? 1 : 0);
        dest.writeString(this.moduleId);
        dest.writeString(this.moduleName);
        dest.writeString(this.materialId);
        dest.writeString(this.templateId);
        dest.writeString(this.defaultPublishContent);
        dest.writeInt(this.mEnterOp);
        dest.writeInt(this.mEnterFrom);
        dest.writeString(this.mCameraPosId);
        dest.writeString(this.imageAppId);
        dest.writeString(this.packageName);
        dest.writeInt(this.newYearTip);
        dest.writeLong(this.maxUploadDuration);
        dest.writeLong(this.minUploadDuration);
        dest.writeInt(this.publishDirect ? 1 : 0);
        dest.writeInt(this.mDefaultDurationMode);
        dest.writeString(this.videoPath);
        // The two material objects are written as Parcelables with the caller's flags; the reader
        // passes each type's class loader to rebuild them.
        dest.writeParcelable(this.material, flags);
        dest.writeParcelable(this.materialBean, flags);
        // The preset list and its ALHDuration elements go through Java serialization rather than
        // Parcelable writes.
        dest.writeSerializable(this.durations);
		// The nine hide flags come last, in the same order as the reads at the end of the Parcel
		// constructor.
		dest.writeInt(this.disAppearPaperPlugin ? 1 : 0);
		dest.writeInt(this.disAppearFilterPlugin ? 1 : 0);
		dest.writeInt(this.disAppearFilter ? 1 : 0);
		dest.writeInt(this.disAppearMusicPlugin ? 1 : 0);
		dest.writeInt(this.disAppearAlbumPlugin ? 1 : 0);
		dest.writeInt(this.disAppearSpeedPlugin ? 1 : 0);
		dest.writeInt(this.disAppearPlugin ? 1 : 0);
		dest.writeInt(this.disAppearLocationPlugin ? 1 : 0);
		dest.writeInt(this.disAppearChangeCCDDirection ? 1 : 0);
    }

    /**
     * Package-private so that CameraConfigCreator in this package can rebuild an instance; it does
     * not call initDefaultDurations, so every field, the presets included, comes only from the
     * Parcel.
     */
    CameraConfig(Parcel in) {
        this.maxRecordDuration = in.readLong();
        this.minRecordDuration = in.readLong();
        this.maxMusicDuration = in.readLong();
        this.minMusicDuration = in.readLong();
        this.musicTrimPageDuration = in.readLong();
        this.recordType = in.readInt();
        // Only the value 1 reads back as true; the writer produces only 1 or 0.
        this.recordInSquare = in.readInt() == 1;
        this.moduleId = in.readString();
        this.moduleName = in.readString();
        this.materialId = in.readString();
        this.templateId = in.readString();
        this.defaultPublishContent = in.readString();
        this.mEnterOp = in.readInt();
        this.mEnterFrom = in.readInt();
        this.mCameraPosId = in.readString();
        this.imageAppId = in.readString();
        this.packageName = in.readString();
        this.newYearTip = in.readInt();
        this.maxUploadDuration = in.readLong();
        this.minUploadDuration = in.readLong();
        this.publishDirect = in.readInt() == 1;
        this.mDefaultDurationMode = in.readInt();
        this.videoPath = in.readString();
        this.material = in.readParcelable(MaterialHolder.class.getClassLoader());
        this.materialBean = in.readParcelable(ALHMaterialBean.class.getClassLoader());
        // Unchecked cast of the deserialized object; if an empty list was written, the config
        // comes back with no presets, because the defaults are not added again here.
        this.durations = (ArrayList<ALHDuration>)in.readSerializable();
		this.disAppearPaperPlugin = in.readInt() == 1;
		this.disAppearFilterPlugin = in.readInt() == 1;
		this.disAppearFilter = in.readInt() == 1;
		this.disAppearMusicPlugin = in.readInt() == 1;
		this.disAppearAlbumPlugin = in.readInt() == 1;
		this.disAppearSpeedPlugin = in.readInt() == 1;
		this.disAppearPlugin = in.readInt() == 1;
		this.disAppearLocationPlugin = in.readInt() == 1;
		this.disAppearChangeCCDDirection = in.readInt() == 1;
    }

    /**
     * Debug text that lists the fields in an order different from the Parcel order and leaves out
     * material, materialBean and durations.
     */
    @Override
    public String toString() {
        return "ALHCameraConfig{" +
                "maxRecordDuration=" + maxRecordDuration +
                ", minRecordDuration=" + minRecordDuration +
                ", maxMusicDuration=" + maxMusicDuration +
                ", minMusicDuration=" + minMusicDuration +
                ", recordType=" + recordType +
                ", musicTrimPageDuration=" + musicTrimPageDuration +
                ", maxUploadDuration=" + maxUploadDuration +
                ", minUploadDuration=" + minUploadDuration +
                ", publishDirect=" + publishDirect +
                ", recordInSquare=" + recordInSquare +
                ", moduleId='" + moduleId + '\'' +
                ", moduleName='" + moduleName + '\'' +
                ", materialId='" + materialId + '\'' +
                ", templateId='" + templateId + '\'' +
                ", defaultPublishContent='" + defaultPublishContent + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", mEnterOp=" + mEnterOp +
                ", mEnterFrom=" + mEnterFrom +
                ", mCameraPosId='" + mCameraPosId + '\'' +
                ", imageAppId='" + imageAppId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", newYearTip=" + newYearTip +
                ", mDefaultDurationMode=" + mDefaultDurationMode +
                ", disAppearPaperPlugin=" + disAppearPaperPlugin +
                ", disAppearFilterPlugin=" + disAppearFilterPlugin +
                ", disAppearFilter=" + disAppearFilter +
                ", disAppearMusicPlugin=" + disAppearMusicPlugin +
                ", disAppearAlbumPlugin=" + disAppearAlbumPlugin +
                ", disAppearSpeedPlugin=" + disAppearSpeedPlugin +
                ", disAppearPlugin=" + disAppearPlugin +
                ", disAppearLocationPlugin=" + disAppearLocationPlugin +
                ", disAppearChangeCCDDirection=" + disAppearChangeCCDDirection +
                '}';
    }
}
