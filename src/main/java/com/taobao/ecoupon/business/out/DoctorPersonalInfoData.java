/*
 * Personal profile data that extends DianApiInData, acts as an MTOP data object and can be sent
 * through a Parcel. writeToParcel and the Parcel constructor must list fields in exactly the same
 * order. The two lists are written with writeTypedList and read back with their element CREATORs.
 * diseaseName and mEventType are not parcelled, so after a round trip they come back null.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DoctorPersonalInfoData extends DianApiInData implements Parcelable,IMTOPDataObject {

    /**
     * Kinds of event an instance can be tagged with through mEventType.
     */
    public enum EventType {
        REFRESH_PERSON_DETAIL,/* 刷新数据 */
        MODIFY_PERSON_DETAIL /* 更新个人资料*/
    }

    public String doctorPic;
    public String departName;
    public String doctorDescription;
    public String doctorName;
    public String doctorTitle;
    public String hospitalName;

    public String jkSecondStDepartId;
    public List<AcademicTitleOutData> academicTitleAll;
    public int academicTitleCode;
    public String sendWord;
    public String secondStDepartId;

    public String diseaseIds;
    public List<DiseaseMarkInfo> diseaseList;
    public String diseaseName;

    public EventType mEventType;


    public DoctorPersonalInfoData() {

    }

    /**
     * Read order mirrors writeToParcel field for field, so a new field must be added at the same
     * place in both.
     */
    protected DoctorPersonalInfoData(Parcel in) {
        doctorPic = in.readString();
        departName = in.readString();
        doctorDescription = in.readString();
        doctorName = in.readString();
        doctorTitle = in.readString();
        hospitalName = in.readString();

        jkSecondStDepartId = in.readString();
        academicTitleAll = in.createTypedArrayList(AcademicTitleOutData.CREATOR);
        academicTitleCode = in.readInt();
        sendWord = in.readString();
        secondStDepartId = in.readString();

        diseaseIds = in.readString();
        diseaseList = in.createTypedArrayList(DiseaseMarkInfo.CREATOR);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doctorPic);
        dest.writeString(departName);
        dest.writeString(doctorDescription);
        dest.writeString(doctorName);
        dest.writeString(doctorTitle);
        dest.writeString(hospitalName);

        dest.writeString(jkSecondStDepartId);
        // Writes a length and then each element; a null list is read back as null by
        // createTypedArrayList.
        dest.writeTypedList(academicTitleAll);
        dest.writeInt(academicTitleCode);
        dest.writeString(sendWord);
        dest.writeString(secondStDepartId);

        dest.writeString(diseaseIds);
        dest.writeTypedList(diseaseList);

    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<DoctorPersonalInfoData> CREATOR = new DoctorPersonalInfoDataCreator();
}
