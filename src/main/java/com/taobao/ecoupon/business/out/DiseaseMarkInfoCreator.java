/*
 * Parcelable creator for DiseaseMarkInfo. It rebuilds one instance from a Parcel, or allocates an
 * array of nulls of the given size.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

final class DiseaseMarkInfoCreator implements Parcelable.Creator<DiseaseMarkInfo> {
    @Override
    public DiseaseMarkInfo createFromParcel(Parcel source) {
        return new DiseaseMarkInfo(source);
    }

    @Override
    public DiseaseMarkInfo[] newArray(int size) {
        return new DiseaseMarkInfo[size];
    }
}
