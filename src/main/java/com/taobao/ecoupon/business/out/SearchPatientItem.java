/*
 * Represents one patient in a search result list, and is Parcelable so it can be passed between
 * Android components. Plain getters and setters hold the fields. writeToParcel writes nine strings
 * in a fixed order and then the bought service list, and CREATOR reads them back through the
 * setters in that same order. The service list crosses the parcel as a count followed by two
 * strings per entry.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.alijk.adapter.consult.BindableItem;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class SearchPatientItem extends BindableItem implements Parcelable, a_2 {
    private String nameInitial;
    private String userName;
    private	String headPhotoUrl;
    private String phoneNum;
    private String address;
    private String userId;
    private String regionCode;
    private String remark;
    /**
     * Both display flags start false; setIsStarShow and setIsShow change them.
     */
    private boolean isStarShow = false;
    private boolean isShow = false;
    /**
     * vipFlag is a string that goes into this class's parcel form, while vipMark is a separate
     * boolean that does not.
     */
    private String vipFlag;
    private boolean vipMark = false;

    public List<PatientServiceInfoData> getBoughtServiceInfos() {
        return boughtServiceInfos;
    }

    public void setBoughtServiceInfos(List<PatientServiceInfoData> boughtServiceInfos) {
        this.boughtServiceInfos = boughtServiceInfos;
    }

    /**
     * Services the patient has bought; this may be null, and writeServiceInfoList then writes it
     * as an empty list.
     */
    private List<PatientServiceInfoData> boughtServiceInfos;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Returns the same field as getIsShow.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setIsStarShow(boolean show) {
        isStarShow=show;
    }
    public boolean getIsStarShow(){
        return isStarShow;
    }

    public void setIsShow(boolean show) {
        isShow=show;
    }
    public boolean getIsShow(){
        return isShow;
    }
    public String getNameInitial() {
        return nameInitial;
    }

    public void setNameInitial(String nameInitial) {
        this.nameInitial = nameInitial;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }
    public boolean getVipMark() {
        return vipMark;
    }

    public void setVipMark(boolean vipMark) {
        this.vipMark = vipMark;
    }



    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel exactly: nameInitial, userName, headPhotoUrl,
        // phoneNum, address, userId, regionCode, remark, vipFlag, then the service list. Inserting
        // or moving one field shifts every later read.
        dest.writeString(nameInitial);
        dest.writeString(userName);
        dest.writeString(headPhotoUrl);
        dest.writeString(phoneNum);
        dest.writeString(address);
        dest.writeString(userId);
        dest.writeString(regionCode);
        dest.writeString(remark);
        dest.writeString(vipFlag);
        // flags is not used; the list is written last, so readServiceInfoList is the last read in
        // createFromParcel.
        writeServiceInfoList(dest,boughtServiceInfos);

    }
    /**
     * Writes the entry count, then each entry's service name and service type as strings. A null
     * list writes a count of 0; a list of two entries writes 2 followed by four strings.
     */
    private void writeServiceInfoList(Parcel dest,List<PatientServiceInfoData> serviceInfoList){
        int sizeOfServiceList = serviceInfoList == null?0:serviceInfoList.size();
        dest.writeInt(sizeOfServiceList);
        for (int i = 0; i < sizeOfServiceList; i++) {
            PatientServiceInfoData serviceInfo=serviceInfoList.get(i);
            dest.writeString(serviceInfo.getServiceName());
            dest.writeString(serviceInfo.getServiceType());
        }
    }
    /**
     * Reads what writeServiceInfoList wrote: a count, then a name and type pair for each entry,
     * each put into a new PatientServiceInfoData. A count of 0 gives an empty ArrayList, not null,
     * so a null list comes back empty after a round trip.
     */
    static List<PatientServiceInfoData> readServiceInfoList(Parcel in){
        int sizeOfServiceList=in.readInt();
        List<PatientServiceInfoData> patientServiceInfoDataList=new ArrayList<>();
        for (int i = 0; i < sizeOfServiceList; i++) {
            PatientServiceInfoData patientServiceInfoData=new PatientServiceInfoData();
            patientServiceInfoData.setServiceName(in.readString());
            patientServiceInfoData.setServiceType(in.readString());
            patientServiceInfoDataList.add(patientServiceInfoData);
        }
        return patientServiceInfoDataList;
    }
    /**
     * Rebuilds an item by reading the nine strings in writeToParcel order and then the service
     * list. The three boolean flags are not part of this parcel form, so a copy read back holds
     * false for each.
     */
    public static final Parcelable.Creator<SearchPatientItem> CREATOR
            = new Parcelable.Creator<SearchPatientItem>() {
        // Called to size arrays of items; every slot starts null.
        public SearchPatientItem[] newArray(int size) {
            return new SearchPatientItem[size];
        }

        public SearchPatientItem createFromParcel(Parcel in) {
            SearchPatientItem searchPatientItem =new SearchPatientItem();
            searchPatientItem.setNameInitial(in.readString());
            searchPatientItem.setUserName(in.readString());
            searchPatientItem.setHeadPhotoUrl(in.readString());
            searchPatientItem.setPhoneNum(in.readString());
            searchPatientItem.setAddress(in.readString());
            searchPatientItem.setUserId(in.readString());
            searchPatientItem.setRegionCode(in.readString());
            searchPatientItem.setRemark(in.readString());
            searchPatientItem.setVipFlag(in.readString());
            searchPatientItem.setBoughtServiceInfos(readServiceInfoList(in));
            return searchPatientItem;
        }

    };
}
