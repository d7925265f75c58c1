package com.briretec.video.framework.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Must stay in DraftInfo's package, because the Parcel constructor it calls is package-private.
 */
final class DraftInfoCreator implements Parcelable.Creator<DraftInfo> {
    @Override
    public DraftInfo createFromParcel(final Parcel source) {
        return new DraftInfo(source);
    }

    @Override
    public DraftInfo[] newArray(final int size) {
        return new DraftInfo[size];
    }
}
