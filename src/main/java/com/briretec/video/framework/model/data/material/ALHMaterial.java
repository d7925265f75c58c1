/*
 * Describes one material item and carries it across a Parcel through ALHMaterialCreator: its
 * identity, type, name, paths, text fields, duration, version and nested sub-materials. The parcel
 * constructor reads fields in the order writeToParcel writes them. extras is not written, so an
 * unparceled instance starts with an empty extras map.
 */
package com.briretec.video.framework.model.data.material;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ALHMaterial implements Parcelable, Cloneable {
    protected String materialId;//素材id
    protected int type = -1;//素材类型
    /**
     * Uses the private nested serializable map type; it is never written to the parcel.
     */
    protected SerializableHashMap<String, Object> extras = new SerializableHashMap<>();
    protected String name;//名称
    protected String path;//可用路径
    protected String coverPath;//封面
    protected String description;//描述信息
    protected String author;
    protected String title;
    protected String source;
    protected long duration;//时长
    protected int version;//版本号
    protected List<ALHMaterial> subMaterials;//子素材

    /**
     * Private, unlike the other fields; writeToParcel writes it as this.flags because its flags
     * parameter shadows the field.
     */
    private int flags;

    private class SerializableHashMap<K, V> extends HashMap<K, V> implements Serializable {
    }

    public static final Parcelable.Creator<ALHMaterial> CREATOR = new ALHMaterialCreator();

    protected ALHMaterial(Parcel parcel) {
        materialId = parcel.readString();
        type = parcel.readInt();
        name = parcel.readString();
        path = parcel.readString();
        coverPath = parcel.readString();
        duration = parcel.readLong();
        version = parcel.readInt();
        // Sub-materials are rebuilt by their recorded class names using this object's class
        // loader, so a subclass element comes back as its own type.
        subMaterials = parcel.readArrayList(getClass().getClassLoader());
        author = parcel.readString();
        source = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        flags = parcel.readInt();
    }

    public ALHMaterial() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(materialId);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(coverPath);
        dest.writeLong(duration);
        dest.writeInt(version);
        dest.writeList(subMaterials);
        dest.writeString(author);
        dest.writeString(source);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(this.flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
