/*
 * Rebuilds AcademicTitleOutData from a Parcel by reading id and then name, the order writeToParcel
 * writes them in, and makes typed arrays.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

final class AcademicTitleOutDataCreator implements Parcelable.Creator<AcademicTitleOutData> {
    @Override
    public AcademicTitleOutData createFromParcel(Parcel source) {
        return new AcademicTitleOutData(source);
    }

    @Override
    public AcademicTitleOutData[] newArray(int size) {
        return new AcademicTitleOutData[size];
    }
}
