/*
 * Rebuilds ParcelItem objects from a Parcel by reading one string into text, and allocates typed
 * arrays for Parcelable array support.
 */
package com.taobao.selvodor.dr.parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelItemCreator implements Parcelable.Creator<ParcelItem> {
    @Override
    public ParcelItem createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public ParcelItem[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Consumes exactly one string from the parcel, leaving the read position where the next value
     * starts.
     */
    public ParcelItem readFromParcel(Parcel source) {
        ParcelItem result = new ParcelItem();
        result.text = source.readString();
        return result;
    }

    public ParcelItem[] createArray(int size) {
        return new ParcelItem[size];
    }
}
