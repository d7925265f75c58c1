package com.briretec.video.framework.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Must stay in MaterialGroupParcel's package, because the Parcel constructor it calls is protected.
 */
final class MaterialGroupParcelCreator implements Parcelable.Creator<MaterialGroupParcel> {
    @Override
    public MaterialGroupParcel createFromParcel(final Parcel source) {
        return new MaterialGroupParcel(source);
    }

    @Override
    public MaterialGroupParcel[] newArray(final int size) {
        return new MaterialGroupParcel[size];
    }
}
