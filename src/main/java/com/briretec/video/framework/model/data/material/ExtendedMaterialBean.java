/*
 * Extends ALHMaterialBean with a count parceled after all base fields. The parcel constructor
 * reads the base fields through super first and then the count, matching writeToParcel's super
 * call followed by writeInt.
 */
package com.briretec.video.framework.model.data.material;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtendedMaterialBean extends ALHMaterialBean implements Parcelable {
    private int count = 0;

    public ExtendedMaterialBean() {
    }

    public ExtendedMaterialBean(Parcel parcel) {
        super(parcel);
        count = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(count);
    }

    public static final Parcelable.Creator<ExtendedMaterialBean> CREATOR = new ExtendedMaterialBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
