/*
 * Creator for PatientHealthInfoDo: builds an instance from a Parcel via the protected constructor
 * and allocates arrays of the requested size.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

final class PatientHealthInfoDoCreator implements Parcelable.Creator<PatientHealthInfoDo>{
    @Override
    public PatientHealthInfoDo createFromParcel(Parcel in) {
        return new PatientHealthInfoDo(in);
    }

    @Override
    public PatientHealthInfoDo[] newArray(int size) {
        return new PatientHealthInfoDo[size];
    }
}
