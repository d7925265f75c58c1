/*
 * Parcelable wrapper around one nested PatientHealthInfoDo, used as the ext of
 * PatientBoughtServiceInfoOutData. It writes the nested object with writeParcelable and reads it
 * back with readParcelable using PatientHealthInfoDo's class loader, so a null item round-trips as
 * null. PatientserviceInfoExtCreator rebuilds it through CREATOR.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PatientserviceInfoExt implements Parcelable, IMTOPDataObject {

    private PatientHealthInfoDo HealthItemInfoDO;

    public PatientHealthInfoDo getHealthItemInfoDO() {
        return HealthItemInfoDO;
    }

    public void setHealthItemInfoDO(PatientHealthInfoDo healthItemInfoDO) {
        HealthItemInfoDO = healthItemInfoDO;
    }

    public PatientserviceInfoExt() {
    }

    protected PatientserviceInfoExt(Parcel in) {
        HealthItemInfoDO = in.readParcelable(PatientHealthInfoDo.class.getClassLoader());
    }

    public static final Creator<PatientserviceInfoExt> CREATOR = new PatientserviceInfoExtCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(HealthItemInfoDO, flags);
    }
}
