/*
 * Parcelable record of one saved editing draft: its source file, time range, media paths, effects,
 * output settings and two CacheStore objects. writeToParcel and the Parcel constructor must read
 * and write the same fields in the same order. Any field added to one must be added at the same
 * position in the other, or every later field is read from the wrong bytes.
 */
package com.briretec.video.framework.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DraftInfo implements Parcelable {

    private int sourceType;
    private String filePath;
    private int format;
    private long startMs;
    private long endMs;
    private String title;
    private String coverPath;
    private long createdAt;
    private long modifiedAt;

    private String draftId;
    private String userId;
    private String projectPath;
    private String audioPath;
    private String musicPath;
    private String bgmPath;
    private String filterId;
    private String stickerId;
    private String textData;
    private String transition;
    private String extraData;
    private String sceneId;
    private String musicName;

    /**
     * Starts as an empty map and the materials list as an empty list, so a draft built with the
     * no-argument constructor never hands out null for either.
     */
    private Map<Integer, List<String>> tagMap = new HashMap<>();
    private List<MaterialInfo> materials = new ArrayList<>();

    private String subtitle;
    private String watermark;

    private String fontName;
    private String fontPath;
    private String lutPath;
    private String mosaicPath;

    private int width;
    private int height;
    private double ratio;

    private int fps;
    private int bitrate;
    private boolean muted;
    private boolean looped;
    private boolean reversed;

    private String remark;

    /**
     * These defaults apply only to drafts built with the no-argument constructor. A draft read
     * from a Parcel takes whatever values were written, including the -1 trim bounds.
     */
    private float fadeInVolume = 1f;
    private float fadeOutVolume = 0.3f;
    private long trimStartMs = -1L;
    private long trimEndMs = -1L;
    private boolean enabled = true;

    private CacheStore videoStore;
    private CacheStore audioStore;

    private String extra;

    public DraftInfo() {
    }

    /**
     * Rebuilds a draft in exactly the order writeToParcel wrote it. The constructor is
     * package-visible, so only code in this package, such as the creator, can call it.
     */
    DraftInfo(Parcel in) {
        sourceType = in.readInt();
        filePath = in.readString();
        format = in.readInt();
        startMs = in.readLong();
        endMs = in.readLong();
        title = in.readString();
        coverPath = in.readString();
        createdAt = in.readLong();
        modifiedAt = in.readLong();

        draftId = in.readString();
        userId = in.readString();
        projectPath = in.readString();
        audioPath = in.readString();
        musicPath = in.readString();
        bgmPath = in.readString();
        filterId = in.readString();
        stickerId = in.readString();
        textData = in.readString();
        transition = in.readString();
        extraData = in.readString();
        sceneId = in.readString();
        musicName = in.readString();
        // Map's class loader is enough here because the map holds Integer keys and String lists,
        // which Parcel writes as built-in value types.
        tagMap = in.readHashMap(Map.class.getClassLoader());

        // Uses this class's loader so that Parcelable elements such as MaterialInfo, written by
        // writeList with their class names, can be found and rebuilt.
        materials = in.readArrayList(getClass().getClassLoader());

        subtitle = in.readString();
        watermark = in.readString();

        fontName = in.readString();
        fontPath = in.readString();
        lutPath = in.readString();
        mosaicPath = in.readString();

        width = in.readInt();
        height = in.readInt();
        ratio = in.readDouble();

        fps = in.readInt();
        bitrate = in.readInt();
        // Booleans travel as ints, and only the value 1 reads back as true, matching the 1/0 that
        // writeToParcel writes.
        muted = in.readInt() == 1;
        looped = in.readInt() == 1;
        reversed = in.readInt() == 1;

        remark = in.readString();

        fadeInVolume = in.readFloat();
        fadeOutVolume = in.readFloat();
        trimStartMs = in.readLong();
        trimEndMs = in.readLong();

        enabled = in.readInt() == 1;

        // readParcelable returns null when writeParcelable was given null, so either store may be
        // null after unparcelling.
        videoStore = in.readParcelable(CacheStore.class.getClassLoader());
        audioStore = in.readParcelable(CacheStore.class.getClassLoader());
        extra = in.readString();
    }

    public long getStartMs() {
        return startMs;
    }

    /**
     * The draft's id as a number, 0 when it has none or it is not numeric.
     */
    public long getDraftId() {
        // Long.parseLong throws NumberFormatException for a null string too, so a null id also
        // yields 0. For example, "42" gives 42 and "d42" gives 0.
        try {
            return Long.parseLong(draftId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceType);
        dest.writeString(filePath);
        dest.writeInt(format);
        dest.writeLong(startMs);
        dest.writeLong(endMs);
        dest.writeString(title);
        dest.writeString(coverPath);
        dest.writeLong(createdAt);
        dest.writeLong(modifiedAt);

        dest.writeString(draftId);
        dest.writeString(userId);
        dest.writeString(projectPath);
        dest.writeString(audioPath);
        dest.writeString(musicPath);
        dest.writeString(bgmPath);
        dest.writeString(filterId);
        dest.writeString(stickerId);
        dest.writeString(textData);
        dest.writeString(transition);
        dest.writeString(extraData);
        dest.writeString(sceneId);
        dest.writeString(musicName);
        // writeMap writes the map's size, then each key and value tagged with its type; the
        // constructor's readHashMap reads it in the same way.
        dest.writeMap(tagMap);

        dest.writeList(materials);

        dest.writeString(subtitle);
        dest.writeString(watermark);
        dest.writeString(fontName);
        dest.writeString(fontPath);
        dest.writeString(lutPath);
        dest.writeString(mosaicPath);

        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeDouble(ratio);

        dest.writeInt(fps);
        dest.writeInt(bitrate);
        dest.writeInt(muted ? 1 : 0);
        dest.writeInt(looped ? 1 : 0);
        dest.writeInt(reversed ? 1 : 0);

        dest.writeString(remark);

        dest.writeFloat(fadeInVolume);
        dest.writeFloat(fadeOutVolume);
        dest.writeLong(trimStartMs);
        dest.writeLong(trimEndMs);

        dest.writeInt(enabled ? 1 : 0);

        // Passes the same flags on to the nested Parcelables.
        dest.writeParcelable(videoStore, flags);
        dest.writeParcelable(audioStore, flags);
        dest.writeString(extra);
    }

    /**
     * Android finds this public static final field named CREATOR by reflection when unparcelling,
     * so its name and modifiers must stay as they are.
     */
    public static final Creator<DraftInfo> CREATOR = new DraftInfoCreator();
}
