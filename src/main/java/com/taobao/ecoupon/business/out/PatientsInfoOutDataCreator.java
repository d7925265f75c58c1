/*
 * Creator for PatientsInfoOutData: rebuilds an instance from a Parcel through the protected
 * constructor and allocates arrays of the given size.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

final class PatientsInfoOutDataCreator implements Parcelable.Creator<PatientsInfoOutData>{
    @Override
    public PatientsInfoOutData createFromParcel(Parcel in) {
        return new PatientsInfoOutData(in);
    }

    @Override
    public PatientsInfoOutData[] newArray(int size) {
        return new PatientsInfoOutData[size];
    }
}
