/*
 * Parcelable health item with a title and picture url, nested inside PatientserviceInfoExt.
 * writeToParcel writes title then picUrl, and the Parcel constructor reads them in that same
 * order. PatientHealthInfoDoCreator calls that constructor through CREATOR.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PatientHealthInfoDo implements Parcelable, IMTOPDataObject {

    public String title;
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public PatientHealthInfoDo() {
    }

    protected PatientHealthInfoDo(Parcel in) {
        title = in.readString();
        picUrl = in.readString();
    }

    public static final Creator<PatientHealthInfoDo> CREATOR = new PatientHealthInfoDoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(picUrl);
    }
}
