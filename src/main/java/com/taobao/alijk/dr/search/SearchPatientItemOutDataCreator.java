/*
 * Recreates SearchPatientItemOutData from a Parcel and allocates typed arrays for it, serving as
 * the Parcelable.Creator behind that class's CREATOR field.
 */
package com.taobao.alijk.dr.search;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchPatientItemOutDataCreator implements Parcelable.Creator{

    public Object createFromParcel(Parcel source) {
        return readItem(source);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }

    public SearchPatientItemOutData[] createArray(int size) {
        return new SearchPatientItemOutData[size];
    }

    /**
     * Reads the nine strings in the same order SearchPatientItemOutData.writeToParcel writes them.
     * The boolean flags and the service list keep their defaults, false and null.
     */
    public SearchPatientItemOutData readItem(Parcel source) {
        SearchPatientItemOutData data = new SearchPatientItemOutData();
        data.setNameInitial(source.readString());
        data.setUserName(source.readString());
        data.setHeadPhotoUrl(source.readString());
        data.setPhoneNum(source.readString());
        data.setAddress(source.readString());
        data.setUserId(source.readString());
        data.setRegionCode(source.readString());
        data.setRemark(source.readString());
        data.setVipFlag(source.readString());
        return data;
    }
}
