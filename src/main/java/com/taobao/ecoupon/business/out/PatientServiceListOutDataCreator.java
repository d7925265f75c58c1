/*
 * Creator for PatientServiceListOutData that rebuilds an instance from a Parcel through its
 * protected constructor and allocates typed arrays.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

final class PatientServiceListOutDataCreator implements Parcelable.Creator<PatientServiceListOutData>{
    @Override
    public PatientServiceListOutData createFromParcel(Parcel in) {
        return new PatientServiceListOutData(in);
    }

    @Override
    public PatientServiceListOutData[] newArray(int size) {
        return new PatientServiceListOutData[size];
    }
}
