/*
 * Describes a music material with a parcel layout of its own. writeToParcel and the parcel
 * constructor handle the first six base fields plus the music fields and do not call the base
 * versions. As a result top, subMaterials, thumbUrl, tag, extra, level, remark and the base author
 * field are not carried. Author is kept in author2 through the overridden getAuthor and setAuthor,
 * and instances are rebuilt by MusicMaterialBeanCreator.
 */
package com.briretec.video.framework.model.data.material;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicMaterialBean extends ALHMaterialBean implements Parcelable {
    private int totalCount;
    private String coverUrl;
    private String author2;
    private boolean cut;
    private boolean local;
    private String localPath;
    /**
     * True for a new instance; after unparceling it takes the written value.
     */
    private boolean selected = true;
    public String extraInfo;

    public static final Parcelable.Creator<MusicMaterialBean> CREATOR = new MusicMaterialBeanCreator();

    public MusicMaterialBean() {
    }

    /**
     * Does not call the base parcel constructor, so the base no-argument constructor runs and only
     * the fields read here are set. The read order must stay in step with writeToParcel below.
     */
    MusicMaterialBean(Parcel parcel) {
        this.materialId = parcel.readString();
        this.type = parcel.readInt();
        this.title = parcel.readString();
        this.downloadUrl = parcel.readString();
        this.cover = parcel.readString();
        this.position = parcel.readLong();

        this.totalCount = parcel.readInt();
        this.coverUrl = parcel.readString();
        this.author2 = parcel.readString();
        this.cut = parcel.readInt() == 1;
        this.local = parcel.readInt() == 1;
        this.localPath = parcel.readString();
        this.selected = parcel.readInt() == 1;
        this.extraInfo = parcel.readString();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Both accessors are redirected to author2, so the base class's author field is never set
     * through them.
     */
    @Override
    public String getAuthor() {
        return author2;
    }

    @Override
    public void setAuthor(String author) {
        this.author2 = author;
    }

    public boolean isCut() {
        return cut;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Writes its own layout rather than the base one, so this data can only be read back by
     * MusicMaterialBean's parcel constructor, which CREATOR uses.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.materialId);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.cover);
        dest.writeLong(this.position);

        dest.writeInt(totalCount);
        dest.writeString(coverUrl);
        dest.writeString(author2);
        dest.writeInt(cut ? 1 : 0);
        dest.writeInt(local ? 1 : 0);
        dest.writeString(localPath);
        dest.writeInt(selected ? 1 : 0);
        dest.writeString(extraInfo);
    }

    @Override
    public String toString() {
        return "MusicMaterialBean{" +
                "total_count=" + totalCount +
                ", cover_url='" + coverUrl + '\'' +
                ", author='" + author2 + '\'' +
                ", cut=" + cut +
                ", local=" + local +
                ", localPath='" + localPath + '\'' +
                ", id='" + materialId + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", isDownloaded=" + downloaded +
                ", cover='" + cover + '\'' +
                ", pos=" + position +
                ", top=" + top +
                ", subMaterialList=" + subMaterials +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
