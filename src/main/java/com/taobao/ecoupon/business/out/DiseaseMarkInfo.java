/*
 * Disease id and name, which can cross an Android Parcel through CREATOR.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

public class DiseaseMarkInfo implements Parcelable {
    public int diseaseId;
    public String diseaseName;

    /**
     * Reads fields in the order writeToParcel writes them, int id first and then name; changing
     * one order without the other corrupts the data.
     */
    public DiseaseMarkInfo(Parcel in) {
        diseaseId = in.readInt();
        diseaseName = in.readString();
    }

    public DiseaseMarkInfo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(diseaseId);
        dest.writeString(diseaseName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiseaseMarkInfo> CREATOR = new DiseaseMarkInfoCreator();
}
