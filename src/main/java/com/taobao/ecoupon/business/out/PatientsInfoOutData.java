/*
 * Patient profile, received as a server data object and passed between Android components as a
 * Parcelable. Private fields with getters and setters hold identity, contact, signing, membership
 * and tag data. writeToParcel and the Parcel constructor must visit the fields in the same order,
 * and PatientsInfoOutDataCreator reaches that constructor through CREATOR.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.ecoupon.model.TagBean;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PatientsInfoOutData implements Parcelable, IMTOPDataObject {

    private String userId; //用户Id

    private String userName; //昵称-档案姓名-用户名

    private String nickName; //淘宝昵称

    private String idNo; //证件号码

    private String idType; //证件类型0：身份证、1：营业执照、2：校园一卡通

    private String gender; //用户性别/机构用户性别/0 ：A、M：男、F：女

    private String headPhotoUrl; //淘宝头像

    private String address; //街道地址

    private String phoneNum; //手机号码

    private String signedStatus; //签约状态1签约、0未签约

    private String signApproveId; //签约审核业务id

    private String havePeopleHealthArch; //是否个人健康档案Y 是、N 否

    private String regionCode; //地址编码

    private String remark; //备注

    private String vipFlag; //是否绿色VIP(会员标识) ，Y 是、N 否


    private String diabetesManagerFlag;     //糖管加入状态（S- starting；I- initial</br>N-null; Y-success</br>F-fail)

    private String clubMemberFlag;         //是否俱乐部会员Y/空

    /**
     * Objects made with the no-arg constructor leave this list null until setTagNameList is
     * called, but unparceled objects always get a list.
     */
    private List<TagBean> tagNameList; //用户标签

    public String getClubMemberFlag() {
        return clubMemberFlag;
    }

    public void setClubMemberFlag(String clubMemberFlag) {
        this.clubMemberFlag = clubMemberFlag;
    }

    public String getDiabetesManagerFlag() {
        return diabetesManagerFlag;
    }

    public void setDiabetesManagerFlag(String diabetesManagerFlag) {
        this.diabetesManagerFlag = diabetesManagerFlag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdType() {
        return idType;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }


    public void setSignedStatus(String signedStatus) {
        this.signedStatus = signedStatus;
    }

    public String getSignedStatus() {
        return signedStatus;
    }

    public String getSignApproveId() {
        return signApproveId;
    }

    public void setSignApproveId(String signApproveId) {
        this.signApproveId = signApproveId;
    }

    public String getHavePeopleHealthArch() {
        return havePeopleHealthArch;
    }

    public void setHavePeopleHealthArch(String havePeopleHealthArch) {
        this.havePeopleHealthArch = havePeopleHealthArch;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<TagBean> getTagNameList() {
        return tagNameList;
    }

    public void setTagNameList(List<TagBean> tagNameList) {
        this.tagNameList = tagNameList;
    }

    /**
     * 0 since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order in this method is the wire format. regionCode goes before address here,
        // unlike in the field declarations, and the Parcel constructor mirrors that order;
        // changing one side alone makes every later read land in the wrong field.
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(nickName);
        dest.writeString(idNo);
        dest.writeString(idType);
        dest.writeString(gender);
        dest.writeString(headPhotoUrl);
        dest.writeString(regionCode);
        dest.writeString(address);
        dest.writeString(phoneNum);
        dest.writeString(signedStatus);
        dest.writeString(signApproveId);
        dest.writeString(havePeopleHealthArch);
        dest.writeString(remark);
        dest.writeString(vipFlag);
        // tagNameList sits between vipFlag and clubMemberFlag in the stream, so the two flags
        // written after it are read only after the whole list has been consumed.
        dest.writeList(tagNameList);
        dest.writeString(clubMemberFlag);
        dest.writeString(diabetesManagerFlag);
    }

    /**
     * The no-arg constructor leaves every field null; values come in through the setters.
     */
    public PatientsInfoOutData() {
    }

    /**
     * Restores fields in the order writeToParcel wrote them; strings that were written as null
     * come back null.
     */
    protected PatientsInfoOutData(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        nickName = in.readString();
        idNo = in.readString();
        idType = in.readString();
        gender = in.readString();
        headPhotoUrl = in.readString();
        regionCode = in.readString();
        address = in.readString();
        phoneNum = in.readString();
        signedStatus = in.readString();
        signApproveId = in.readString();
        havePeopleHealthArch = in.readString();
        remark = in.readString();
        vipFlag = in.readString();
        // A fresh ArrayList is created before readList fills it, so after unparceling tagNameList
        // is not null even when a null list was written; in that case it holds zero entries.
        tagNameList = new ArrayList<>();
        // TagBean's class loader lets readList resolve the class of each entry.
        in.readList(tagNameList, TagBean.class.getClassLoader());
        clubMemberFlag = in.readString();
        diabetesManagerFlag = in.readString();
    }

    /**
     * The static CREATOR is the field Android reads to rebuild instances; it delegates to
     * PatientsInfoOutDataCreator.
     */
    public static final Creator<PatientsInfoOutData> CREATOR = new PatientsInfoOutDataCreator();
}
