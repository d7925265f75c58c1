package com.briretec.video.framework.model.data.material;

import android.os.Parcel;
import android.os.Parcelable;

import com.briretec.video.framework.model.data.MaterialInfo;

/**
 * info and category are not parceled and are null after unparceling. writeParcelable records the runtime class of
 * bean and extBean, so a subclass is rebuilt by its own CREATOR. Either of them may be null.
 */
public class MaterialHolder implements Parcelable {

    private ALHMaterialBean bean;
    private MaterialInfo info;
    private ExtendedMaterialBean extBean;
    private boolean ready;
    private MaterialCategory category;

    public MaterialHolder() {
    }

    public MaterialCategory getCategory() {
        return category;
    }

    public MaterialInfo getInfo() {
        return info;
    }

    public ExtendedMaterialBean getExtBean() {
        return extBean;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.bean, flags);
        dest.writeParcelable(this.extBean, flags);
        dest.writeInt(this.ready ? 1 : 0);
    }

    public MaterialHolder(Parcel in) {
        // Read order matches writeToParcel: bean, then extBean, then ready.
        this.bean = in.readParcelable(ALHMaterialBean.class.getClassLoader());
        this.extBean = in.readParcelable(ExtendedMaterialBean.class.getClassLoader());
        this.ready = in.readInt() == 1;
    }

    public static final Parcelable.Creator<MaterialHolder> CREATOR = new MaterialHolderCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
