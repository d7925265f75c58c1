/*
 * Holds one patient row from a search, with getters and setters, and can be flattened to a Parcel.
 * Its own writeToParcel and its CREATOR (SearchPatientItemOutDataCreator) carry only the nine
 * string fields, in one fixed order. The star, name-display and VIP boolean flags and the
 * bought-service list are not part of that format. SearchPatientResultData uses a longer per-item
 * format that adds the three flags, so an item's flags survive a Parcel only when it travels
 * inside a result.
 */
package com.taobao.alijk.dr.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.alijk.adapter.consult.BindableItem;
import com.taobao.ecoupon.business.out.PatientServiceInfoData;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class SearchPatientItemOutData extends BindableItem implements Parcelable,a_2 {

    @SuppressWarnings("unused")
    public static final Creator<SearchPatientItemOutData> CREATOR = new SearchPatientItemOutDataCreator();

    private String nameInitial;             //姓名首字母
    private String userName;                //姓名
    private String headPhotoUrl;            //头像
    private String phoneNum;                //电话
    private String address;                 //地址
    private String userId;                  //就诊人id
    /**
     * Not written to a Parcel by this class or by SearchPatientResultData, so it is null on the
     * receiving side.
     */
    private List<PatientServiceInfoData> boughtServiceInfos;  //已购服务
    private String regionCode;             //地区编码
    private String remark;                  //备注
    private String vipFlag ;                //Vip标签
    private boolean isStarShow=false;       //是否显示X星
    private boolean isShow=false;           //是否显示名字列表的时候是否显示名字（List）

    /**
     * Defaults to false, and only the list format in SearchPatientResultData carries it across a
     * Parcel.
     */
    private boolean vipMark = false;


    public List<PatientServiceInfoData> getBoughtServiceInfos() {
        return boughtServiceInfos;
    }

    public void setBoughtServiceInfos(List<PatientServiceInfoData> boughtServiceInfos) {
        this.boughtServiceInfos = boughtServiceInfos;
    }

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

    public void setIsStarShow(boolean isStarShow){
        this.isStarShow = isStarShow;
    }
    public boolean getIsStarShow(){
        return isStarShow;
    }

    public void setIsShow(boolean isShow){
        this.isShow = isShow;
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
        dest.writeString(this.nameInitial);
        dest.writeString(this.userName);
        dest.writeString(this.headPhotoUrl);
        dest.writeString(this.phoneNum);
        dest.writeString(this.address);
        dest.writeString(this.userId);
        dest.writeString(this.regionCode);
        dest.writeString(this.remark);
        dest.writeString(this.vipFlag);
    }
}
