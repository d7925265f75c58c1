/*
 * Rebuilds ALHMaterial instances for ALHMaterial.CREATOR through the protected parcel constructor
 * and makes typed arrays of the given size.
 */
package com.briretec.video.framework.model.data.material;

import android.os.Parcel;
import android.os.Parcelable;

final class ALHMaterialCreator implements Parcelable.Creator {
    @Override
    public ALHMaterial createFromParcel(final Parcel source) {
        return new ALHMaterial(source);
    }

    @Override
    public ALHMaterial[] newArray(final int size) {
        return new ALHMaterial[size];
    }
}
