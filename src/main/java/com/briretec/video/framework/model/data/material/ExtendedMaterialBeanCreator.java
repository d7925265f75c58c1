package com.briretec.video.framework.model.data.material;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds an ExtendedMaterialBean from the base layout followed by its count.
 */
final class ExtendedMaterialBeanCreator implements Parcelable.Creator<ExtendedMaterialBean> {
    @Override
    public ExtendedMaterialBean createFromParcel(final Parcel source) {
        return new ExtendedMaterialBean(source);
    }

    @Override
    public ExtendedMaterialBean[] newArray(final int size) {
        return new ExtendedMaterialBean[size];
    }
}
