/*
 * Lets Android's Parcel machinery rebuild MaterialHolder objects, one from each parcel, and
 * allocate arrays of them.
 */
package com.briretec.video.framework.model.data.material;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds a MaterialHolder through its Parcel constructor.
 */
final class MaterialHolderCreator implements Parcelable.Creator<MaterialHolder> {
    @Override
    public MaterialHolder createFromParcel(final Parcel source) {
        return new MaterialHolder(source);
    }

    @Override
    public MaterialHolder[] newArray(final int size) {
        // The new array's slots all start null; the caller fills them.
        return new MaterialHolder[size];
    }
}
