/*
 * Parcelable, cloneable description of one material in a draft: its id, name, flags, duration,
 * ratio and an extra string. DraftInfo writes lists of these with writeList. The Parcel
 * constructor reads the fields through the setters, in the order writeToParcel writes them.
 */
package com.briretec.video.framework.model.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MaterialInfo implements Parcelable, Cloneable {

    private String materialId;
    private String name;
    private boolean selected;
    private boolean enabled;
    private long duration;
    private float ratio;

    private String extra;

    public MaterialInfo() {
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Reads each field in the order writeToParcel wrote it. The booleans come back as true only
     * when the stored int is 1.
     */
    MaterialInfo(Parcel in) {
        setMaterialId(in.readString());
        setName(in.readString());
        setSelected(in.readInt() == 1);
        setEnabled(in.readInt() == 1);
        setDuration(in.readLong());
        setRatio(in.readFloat());
        setExtra(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(materialId);
        dest.writeString(name);
        // Booleans are written as 1 or 0 for the Parcel constructor to read back.
        dest.writeInt(selected ? 1 : 0);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeLong(duration);
        dest.writeFloat(ratio);
        dest.writeString(extra);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Delegates to MaterialInfoCreator, which calls the package-visible Parcel constructor.
     */
    public static final Creator<MaterialInfo> CREATOR = new MaterialInfoCreator();
}
