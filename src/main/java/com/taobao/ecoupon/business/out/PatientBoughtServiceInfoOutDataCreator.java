/*
 * Rebuilds PatientBoughtServiceInfoOutData from a Parcel by calling its protected constructor,
 * which is reachable because both classes share a package, and allocates typed arrays for Parcel's
 * array reads.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

final class PatientBoughtServiceInfoOutDataCreator implements Parcelable.Creator<PatientBoughtServiceInfoOutData>{
    @Override
    public PatientBoughtServiceInfoOutData createFromParcel(Parcel in) {
        return new PatientBoughtServiceInfoOutData(in);
    }

    @Override
    public PatientBoughtServiceInfoOutData[] newArray(int size) {
        return new PatientBoughtServiceInfoOutData[size];
    }
}
