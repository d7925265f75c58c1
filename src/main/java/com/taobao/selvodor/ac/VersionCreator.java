/*
 * Parcelable creator for VersionInfo2. createFromParcel delegates to the VersionInfo2(Parcel)
 * constructor, and newArray returns an array of the requested size with every slot null.
 */
package com.taobao.selvodor.ac;

import android.os.Parcel;
import android.os.Parcelable;

final class VersionCreator implements Parcelable.Creator {
    VersionCreator() {}
    
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return this.readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(final int size) {
        return this.createArray(size);
    }

    public VersionInfo2 readFromParcel(final Parcel parcel) {
        return new VersionInfo2(parcel);
    }

    public VersionInfo2[] createArray(final int size) {
        return new VersionInfo2[size];
    }
}
