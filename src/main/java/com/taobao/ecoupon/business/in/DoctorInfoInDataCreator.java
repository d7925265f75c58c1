/*
 * Rebuilds DoctorInfoInData through its Parcel constructor and allocates typed arrays, acting as
 * the Parcelable.Creator behind DoctorInfoInData.CREATOR.
 */
package com.taobao.ecoupon.business.in;

import android.os.Parcel;
import android.os.Parcelable;

final class DoctorInfoInDataCreator implements Parcelable.Creator<DoctorInfoInData> {
    @Override
    public DoctorInfoInData createFromParcel(Parcel source) {
        return new DoctorInfoInData(source);
    }

    @Override
    public DoctorInfoInData[] newArray(int size) {
        return new DoctorInfoInData[size];
    }
}
