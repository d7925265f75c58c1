/*
 * Rebuilds a RecordParcel from a Parcel by reading an int type, then the name and value strings in
 * that order, and allocates RecordParcel arrays.
 */
package com.taobao.selvodor.dr.parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class RecordParcelCreator implements Parcelable.Creator<RecordParcel> {
    @Override
    public RecordParcel createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public RecordParcel[] newArray(int size) {
        return createArray(size);
    }

    /**
     * The reads go int, string, string, and this order must match the order the record was
     * written.
     */
    public RecordParcel readFromParcel(Parcel source) {
        RecordParcel result = new RecordParcel();
        result.type = source.readInt();
        result.name = source.readString();
        result.value = source.readString();
        return result;
    }

    public RecordParcel[] createArray(int size) {
        return new RecordParcel[size];
    }
}
