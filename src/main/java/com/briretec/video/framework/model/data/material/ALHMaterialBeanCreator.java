/*
 * Rebuilds ALHMaterialBean instances for ALHMaterialBean.CREATOR by calling its protected parcel
 * constructor, and makes typed arrays of the given size.
 */
package com.briretec.video.framework.model.data.material;

import android.os.Parcel;
import android.os.Parcelable;

final class ALHMaterialBeanCreator implements Parcelable.Creator {
    @Override
    public ALHMaterialBean createFromParcel(final Parcel source) {
        return new ALHMaterialBean(source);
    }

    @Override
    public ALHMaterialBean[] newArray(final int size) {
        return new ALHMaterialBean[size];
    }
}
