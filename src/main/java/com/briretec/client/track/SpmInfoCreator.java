/*
 * Parcelable creator that rebuilds SpmInfo objects through SpmInfo's Parcel constructor and
 * allocates SpmInfo arrays of the requested size when a Parcel is read.
 */
package com.briretec.client.track;

import android.os.Parcel;
import android.os.Parcelable;

final class SpmInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newSpmInfoArray(size);
    }

    public SpmInfo readFromParcel(Parcel parcel) {
        return new SpmInfo(parcel);
    }

    public SpmInfo[] newSpmInfoArray(int size) {
        return new SpmInfo[size];
    }
}
