/*
 * Parcelable.Creator for MaterialParcel. It rebuilds an instance by passing the Parcel to
 * MaterialParcel's Parcel constructor, and allocates MaterialParcel arrays of the requested size.
 */
package com.briretec.video.framework.model.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MaterialParcelCreator implements Parcelable.Creator<MaterialParcel> {
    public MaterialParcel createFromParcel(Parcel in) {
        return new MaterialParcel(in);
    }

    public MaterialParcel[] newArray(int size) {
        return new MaterialParcel[size];
    }
}
