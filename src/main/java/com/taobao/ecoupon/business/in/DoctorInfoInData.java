/*
 * Holds a doctor's editable profile: ids, text sections, disease ids and marks, a picture URL and
 * a modify type and title. It can be sent between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, and
 * DoctorInfoInDataCreator calls that constructor through CREATOR. clone copies the object, and
 * EventType plus the EVENT_ID constants hold values that only callers interpret.
 */
package com.taobao.ecoupon.business.in;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.ecoupon.business.out.DiseaseMarkInfo;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class DoctorInfoInData extends DianApiInData implements Parcelable, Cloneable {

    /**
     * Android looks up a public static CREATOR field to rebuild Parcelable objects; this one hands
     * each Parcel to the Parcel constructor.
     */
    public static final Creator<DoctorInfoInData> CREATOR = new DoctorInfoInDataCreator();
    /**
     * Five plain int ids, 1 to 5; no member of this class reads them or compares them with
     * modifyType.
     */
    public static final int EVENT_ID_DESCRIPTION = 1;
    public static final int EVENT_ID_PRACTICE_HISTORY = 2;
    public static final int EVENT_ID_PRACTICE_IDEA = 3;
    public static final int EVENT_ID_TRAIN_HISTORY = 4;
    public static final int EVENT_ID_CONSULTATION = 5;
    public String doctorId;
    //科室
    public String departId;
    private String consultationTime;
    private String practiceHistory;
    private String doctorGroup;
    private String practiceIdea;
    private String trainHistory;
    private String doctorDescription;
    /**
     * Public and left out of the parcel: writeToParcel skips it, so an object rebuilt from a
     * Parcel has null here.
     */
    public EventType mEventType;
    /**
     * Travels as an int, so an unset value arrives as 0.
     */
    private int modifyType;
    private String modifyTitle;
    private String diseaseIds;
    private List<DiseaseMarkInfo> diseaseList;
    private String firstStDepartId;
    private String userPicUrl;

    public DoctorInfoInData() {
    }

    /**
     * A Parcel carries no field names, so this must read exactly the order writeToParcel writes.
     * Adding or reordering a field in only one of the two methods shifts every later value into
     * the wrong field.
     */
    public DoctorInfoInData(Parcel in) {
        doctorId = in.readString();
        departId = in.readString();
        consultationTime = in.readString();
        diseaseIds = in.readString();
        // Uses DiseaseMarkInfo.CREATOR to rebuild each element, matching writeTypedList on the
        // write side; a list written as null comes back as null.
        diseaseList = in.createTypedArrayList(DiseaseMarkInfo.CREATOR);
        doctorDescription = in.readString();
        doctorGroup = in.readString();
        practiceHistory = in.readString();
        practiceIdea = in.readString();
        trainHistory = in.readString();
        firstStDepartId = in.readString();
        userPicUrl = in.readString();
        modifyType = in.readInt();
        modifyTitle = in.readString();
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getConsultationTime() {
        return consultationTime;
    }

    public void setConsultationTime(String consultationTime) {
        this.consultationTime = consultationTime;
    }

    public String getPracticeHistory() {
        return practiceHistory;
    }

    public void setPracticeHistory(String practiceHistory) {
        this.practiceHistory = practiceHistory;
    }

    public String getDoctorGroup() {
        return doctorGroup;
    }

    public void setDoctorGroup(String doctorGroup) {
        this.doctorGroup = doctorGroup;
    }

    public String getDoctorDescription() {
        return doctorDescription;
    }

    public void setDoctorDescription(String doctorDescription) {
        this.doctorDescription = doctorDescription;
    }

    public String getPracticeIdea() {
        return practiceIdea;
    }

    public void setPracticeIdea(String practiceIdea) {
        this.practiceIdea = practiceIdea;
    }

    public String getTrainHistory() {
        return trainHistory;
    }

    public void setTrainHistory(String trainHistory) {
        this.trainHistory = trainHistory;
    }

    public int getModifyType() {
        return modifyType;
    }

    public void setModifyType(int modifyType) {
        this.modifyType = modifyType;
    }

    public String getModifyTitle() {
        return modifyTitle;
    }

    public void setModifyTitle(String modifyTitle) {
        this.modifyTitle = modifyTitle;
    }

    public String getFirstStDepartId() {
        return firstStDepartId;
    }

    public void setFirstStDepartId(String firstStDepartId) {
        this.firstStDepartId = firstStDepartId;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public void setUserPicUrl(String userPicUrl) {
        this.userPicUrl = userPicUrl;
    }

    public List<DiseaseMarkInfo> getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(List<DiseaseMarkInfo> diseaseList) {
        this.diseaseList = diseaseList;
    }

    public String getDiseaseIds() {
        return diseaseIds;
    }

    public void setDiseaseIds(String diseaseIds) {
        this.diseaseIds = diseaseIds;
    }

    /**
     * The copy comes from super.clone(); with Object's clone that is a shallow field copy, so
     * diseaseList is shared between original and copy. If super.clone throws, the trace is printed
     * and null is returned instead of an exception.
     */
    public Object clone() {
        DoctorInfoInData o = null;
        try {
            o = (DoctorInfoInData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public int describeContents() {
        // 0 means no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doctorId);
        dest.writeString(departId);
        dest.writeString(consultationTime);
        dest.writeString(diseaseIds);
        // Each DiseaseMarkInfo is written by its own writeToParcel, after a count, or a null
        // marker when the list is null.
        dest.writeTypedList(diseaseList);
        dest.writeString(doctorDescription);
        dest.writeString(doctorGroup);
        dest.writeString(practiceHistory);
        dest.writeString(practiceIdea);
        dest.writeString(trainHistory);
        dest.writeString(firstStDepartId);
        dest.writeString(userPicUrl);
        // The only int in the layout, between userPicUrl and modifyTitle, so the constructor's
        // readInt must stay at the same spot.
        dest.writeInt(modifyType);
        dest.writeString(modifyTitle);
    }

    /**
     * Values for mEventType; this class only stores the choice and never branches on it.
     */
    public enum EventType {
        REFRESH_PERSON_DETAIL, MODIFY_PERSON_DETAIL
    }

}
