/*
 * Rebuilds StringPair objects from a Parcel by reading the title and then the subtitle, and
 * allocates StringPair arrays for Parcelable array support.
 */
package com.taobao.selvodor.dr.parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class StringPairCreator implements Parcelable.Creator<StringPair> {
    @Override
    public StringPair createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public StringPair[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Uses the no-argument constructor and fills the public fields directly, reading the two
     * strings in write order.
     */
    public StringPair readFromParcel(Parcel source) {
        StringPair result = new StringPair();
        result.title = source.readString();
        result.subtitle = source.readString();

        return result;
    }

    public StringPair[] createArray(int size) {
        return new StringPair[size];
    }
}
