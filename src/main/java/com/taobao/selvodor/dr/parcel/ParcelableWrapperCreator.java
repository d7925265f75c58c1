/*
 * Reads a ParcelableWrapper back in the same order writeToParcel writes it: kind, extra, flag
 * byte, presence int, then the value.
 */
package com.taobao.selvodor.dr.parcel;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableWrapperCreator implements Parcelable.Creator<ParcelableWrapper> {
    @Override
    public ParcelableWrapper createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public ParcelableWrapper[] newArray(int size) {
        return createArray(size);
    }

    public ParcelableWrapper readFromParcel(Parcel source) {
        ParcelableWrapper result = new ParcelableWrapper();
        result.kind = source.readInt();
        result.extra = source.readInt();
        // Any byte other than 1 reads as false.
        if (source.readByte() == 1) {
            result.flag = true;
        } else {
            result.flag = false;
        }

        // A presence int of 1 means a value follows; otherwise value stays null. Kind 0 decodes
        // the value as a ParcelItem and every other kind as a StringPair, so the written kind must
        // match the value's type for the later reads to line up.
        if (source.readInt() == 1) {
            if (result.kind == 0) {
                result.value = ParcelItem.CREATOR.createFromParcel(source);
            } else {
                result.value = StringPair.CREATOR.createFromParcel(source);
            }
        }


        return result;
    }

    public ParcelableWrapper[] createArray(int size) {
        return new ParcelableWrapper[size];
    }
}
