/*
 * Creator for PatientserviceInfoExt that calls its protected Parcel constructor and allocates
 * arrays of the requested size.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

final class PatientserviceInfoExtCreator implements Parcelable.Creator<PatientserviceInfoExt>{
    @Override
    public PatientserviceInfoExt createFromParcel(Parcel in) {
        return new PatientserviceInfoExt(in);
    }

    @Override
    public PatientserviceInfoExt[] newArray(int size) {
        return new PatientserviceInfoExt[size];
    }
}
