/*
 * Describes a downloadable material entry and parcels it through ALHMaterialBeanCreator. The entry
 * holds an id, type, title, download and thumbnail addresses, cover, position, top, author, tag,
 * extra text, level, remark and nested sub-entries. The parcel constructor and writeToParcel keep
 * one field order, and subclasses such as ExtendedMaterialBean append their own fields after the
 * base ones. downloaded and extras are not written, so after unparceling downloaded is false and
 * extras is empty. Setters store values as given, and clone returns a shallow copy.
 */
package com.briretec.video.framework.model.data.material;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ALHMaterialBean implements Parcelable, Cloneable {
    protected String materialId;//素材id
    protected int type = -1;//素材类型
    /**
     * Only initialised here and never parceled; its nested map class is private to this type.
     */
    protected SerializableHashMap<String, Object> extras = new SerializableHashMap<>();
    private class SerializableHashMap<K, V> extends HashMap<K, V> implements Serializable {
    }
    protected String title;//名称
    protected String downloadUrl;//下载地址
    /**
     * Not in the parcel, so it resets to false on any instance rebuilt from one.
     */
    protected boolean downloaded;//本地化

    protected String cover;//封面
    protected long position;
    protected int top;
    protected List<ALHMaterialBean> subMaterials;//子素材

    protected String thumbUrl;
    protected String author;
    protected String tag;
    protected String extra;
    private int level;
    protected String remark;

    public static final Parcelable.Creator<ALHMaterialBean> CREATOR = new ALHMaterialBeanCreator();

    /**
     * Protected so a subclass can call it first and then read its own trailing fields; the order
     * here mirrors writeToParcel exactly.
     */
    protected ALHMaterialBean(Parcel parcel) {
        materialId = parcel.readString();
        type = parcel.readInt();
        downloadUrl = parcel.readString();
        title = parcel.readString();
        cover = parcel.readString();
        position = parcel.readLong();
        top = parcel.readInt();
        // Sub-entries are rebuilt by their recorded class names through this object's class
        // loader, so a subclass element keeps its type.
        subMaterials = parcel.readArrayList(getClass().getClassLoader());
        thumbUrl = parcel.readString();
        author = parcel.readString();
        tag = parcel.readString();
        extra = parcel.readString();
        level = parcel.readInt();
        remark = parcel.readString();
    }

    public ALHMaterialBean() {
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it change this bean.
     */
    public List<ALHMaterialBean> getSubMaterials() {
        return subMaterials;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(materialId);
        dest.writeInt(type);
        dest.writeString(downloadUrl);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeLong(position);
        dest.writeInt(top);
        dest.writeList(subMaterials);
        dest.writeString(thumbUrl);
        dest.writeString(author);
        dest.writeString(tag);
        dest.writeString(extra);
        dest.writeInt(level);
        dest.writeString(remark);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
