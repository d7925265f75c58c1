/*
 * Parcelable.Creator for MaterialInfo. It rebuilds an instance through MaterialInfo's
 * package-visible Parcel constructor and allocates typed arrays for Parcel's array reads.
 */
package com.briretec.video.framework.model.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MaterialInfoCreator implements Parcelable.Creator<MaterialInfo> {
    /**
     * Consumes the Parcel in MaterialInfo's field order, so the Parcel must be positioned at the
     * start of a MaterialInfo.
     */
    public MaterialInfo createFromParcel(Parcel in) {
        return new MaterialInfo(in);
    }

    public MaterialInfo[] newArray(int size) {
        return new MaterialInfo[size];
    }
}
