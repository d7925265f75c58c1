/*
 * Pairs a PatientInfo with a HealthItemInfo and makes the pair Parcelable through the write method
 * and Parcel constructor below.
 */
package com.taobao.selvodor.dr.business.out;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraInfo implements Parcelable {
    private PatientInfo patientVO;
    private HealthItemInfo healthItemInfoDO;

    public HealthItemInfo getHealthItemInfoDO() {
        return healthItemInfoDO;
    }

    public void setHealthItemInfoDO(HealthItemInfo healthItemInfoDO) {
        this.healthItemInfoDO = healthItemInfoDO;
    }

    public PatientInfo getPatientVO() {
        return patientVO;
    }

    public void setPatientVO(PatientInfo patientVO) {
        this.patientVO = patientVO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // only healthItemInfoDO is parcelled; patientVO is not kept
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.healthItemInfoDO, flags);
    }

    public ExtraInfo() {
    }

    /**
     * Reads only the HealthItemInfo that writeToParcel wrote, using its class loader so its
     * CREATOR can be found; patientVO stays null in any instance built from a parcel.
     */
    protected ExtraInfo(Parcel in) {
        this.healthItemInfoDO = in.readParcelable(HealthItemInfo.class.getClassLoader());
    }

    /**
     * Parcel calls createFromParcel, which delegates to the protected constructor above.
     */
    public static final Parcelable.Creator<ExtraInfo> CREATOR = new Parcelable.Creator<ExtraInfo>() {
        @Override
        public ExtraInfo createFromParcel(Parcel source) {
            return new ExtraInfo(source);
        }

        @Override
        public ExtraInfo[] newArray(int size) {
            return new ExtraInfo[size];
        }
    };
}
