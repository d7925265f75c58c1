/*
 * Parcelable creator for DoctorPersonalInfoData. It can call the protected Parcel constructor
 * because both classes share the package, and newArray returns an array of nulls.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

final class DoctorPersonalInfoDataCreator implements Parcelable.Creator<DoctorPersonalInfoData> {
    @Override
    public DoctorPersonalInfoData createFromParcel(Parcel source) {
        return new DoctorPersonalInfoData(source);
    }

    @Override
    public DoctorPersonalInfoData[] newArray(int size) {
        return new DoctorPersonalInfoData[size];
    }
}
