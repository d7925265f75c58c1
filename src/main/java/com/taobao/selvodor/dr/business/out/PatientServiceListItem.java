/*
 * Represents one row of a patient service list and can be passed between Android components
 * through a Parcel. Most fields are plain values with getters and setters, and many display
 * switches are held as ints. writeToParcel and the Parcel constructor must visit fields in exactly
 * the same order and with matching types, and CREATOR ties that constructor to the Parcelable
 * machinery. Only the fields named in that sequence travel; the rest come back at their defaults
 * after a round trip.
 */
package com.taobao.selvodor.dr.business.out;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientServiceListItem implements Parcelable{

    private String visitId;
    private int serviceType;
    private String orderId;
    private int showStatButton ;
    private String statButtonTxt;
    private int showDateType;

    private  String serviceName;
    private String statusTip2;
    private String itemTitleDes;
    //这两个属性共同表示服务期时间
    private String appointmentStarttime;
    private String appointmentEndtime;
    /**
     * These show and can flags are ints here, whereas the detail model's Operations class stores
     * the same kinds of flags as Strings.
     */
    private int showTextChat;
    private int canTextChat;
    private int showDialTelephone;
    private int showInquiryRecord;
    private int showFollowUpRecommend;
    private int showContactOther;
    private String coverTimeTextTip;

    /**
     * ext must be a Parcelable type, since writeToParcel hands it to writeParcelable.
     */
    private ExtraInfo ext;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getAppointmentStarttime() {
        return appointmentStarttime;
    }

    public void setAppointmentStarttime(String appointmentStarttime) {
        this.appointmentStarttime = appointmentStarttime;
    }

    public String getAppointmentEndtime() {
        return appointmentEndtime;
    }

    public void setAppointmentEndtime(String appointmentEndtime) {
        this.appointmentEndtime = appointmentEndtime;
    }

    public String getItemTitleDes() {
        return itemTitleDes;
    }

    public void setItemTitleDes(String itemTitleDes) {
        this.itemTitleDes = itemTitleDes;
    }

    public int getShowTextChat() {
        return showTextChat;
    }

    public void setShowTextChat(int showTextChat) {
        this.showTextChat = showTextChat;
    }

    public int getShowDialTelephone() {
        return showDialTelephone;
    }

    public void setShowDialTelephone(int showDialTelephone) {
        this.showDialTelephone = showDialTelephone;
    }

    public int getShowInquiryRecord() {
        return showInquiryRecord;
    }

    public void setShowInquiryRecord(int showInquiryRecord) {
        this.showInquiryRecord = showInquiryRecord;
    }

    public int getShowFollowUpRecommend() {
        return showFollowUpRecommend;
    }

    public void setShowFollowUpRecommend(int showFollowUpRecommend) {
        this.showFollowUpRecommend = showFollowUpRecommend;
    }

    public String getStatusTip2() {
        return statusTip2;
    }

    public void setStatusTip2(String statusTip2) {
        this.statusTip2 = statusTip2;
    }

    public ExtraInfo getExt() {
        return ext;
    }

    public void setExt(ExtraInfo ext) {
        this.ext = ext;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getCanTextChat() {
        return canTextChat;
    }

    public void setCanTextChat(int canTextChat) {
        this.canTextChat = canTextChat;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    /**
     * userNick is declared among the accessors rather than with the other fields. It is not in the
     * parcel sequence, so a copy rebuilt from a Parcel has null here.
     */
    private String userNick;

    public int getShowStatButton() {
        return showStatButton;
    }

    public void setShowStatButton(int showStatButton) {
        this.showStatButton = showStatButton;
    }

    public String getStatButtonTxt() {
        return statButtonTxt;
    }

    public void setStatButtonTxt(String statButtonTxt) {
        this.statButtonTxt = statButtonTxt;
    }

    public int getShowDateType() {
        return showDateType;
    }

    public void setShowDateType(int showDateType) {
        this.showDateType = showDateType;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    /**
     * paidConsult, showToAnswer, status, userId and userIndexId below are likewise outside the
     * parcel sequence and come back as null or 0 after unparceling.
     */
    private PaidConsultInfo paidConsult;

    public PaidConsultInfo getPaidConsult() {
        return paidConsult;
    }

    public void setPaidConsult(PaidConsultInfo paidConsult) {
        this.paidConsult = paidConsult;
    }

    private int showToAnswer;

    public int getShowToAnswer() {
        return showToAnswer;
    }

    public void setShowToAnswer(int showToAnswer) {
        this.showToAnswer = showToAnswer;
    }

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userIndexId;

    public String getUserIndexId() {
        return userIndexId;
    }

    public void setUserIndexId(String userIndexId) {
        this.userIndexId = userIndexId;
    }

    /**
     * Returns 0 to declare no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: each write here is matched by a read at the same
        // position in the Parcel constructor. For example, serviceType is written sixth, after
        // serviceName, so it must be read sixth. Moving only one side shifts every later value and
        // can mix ints with strings.
        dest.writeString(this.visitId);
        dest.writeInt(this.showStatButton);
        dest.writeString(this.statButtonTxt);
        dest.writeInt(this.showDateType);
        dest.writeString(this.serviceName);
        dest.writeInt(this.serviceType);
        dest.writeString(this.orderId);
        dest.writeString(this.statusTip2);
        dest.writeString(this.itemTitleDes);
        dest.writeString(this.appointmentStarttime);
        dest.writeString(this.appointmentEndtime);
        dest.writeInt(this.showTextChat);
        dest.writeInt(this.canTextChat);
        dest.writeInt(this.showDialTelephone);
        dest.writeInt(this.showInquiryRecord);
        dest.writeInt(this.showFollowUpRecommend);
        dest.writeInt(this.showContactOther);
        dest.writeString(this.coverTimeTextTip);
        // flags is forwarded so the nested object is written with the same write flags.
        dest.writeParcelable(this.ext, flags);
    }

    /**
     * Empty constructor for building items field by field; every field starts at null, 0 or false.
     */
    public PatientServiceListItem() {
    }

    /**
     * Protected, so code outside the package and subclasses rebuild items through CREATOR. Reads
     * must mirror writeToParcel one for one, ending with ext.
     */
    protected PatientServiceListItem(Parcel in) {
        this.visitId = in.readString();
        this.showStatButton = in.readInt();
        this.statButtonTxt = in.readString();
        this.showDateType = in.readInt();
        this.serviceName = in.readString();
        this.serviceType = in.readInt();
        this.orderId = in.readString();
        this.statusTip2 = in.readString();
        this.itemTitleDes = in.readString();
        this.appointmentStarttime = in.readString();
        this.appointmentEndtime = in.readString();
        this.showTextChat = in.readInt();
        this.canTextChat = in.readInt();
        this.showDialTelephone = in.readInt();
        this.showInquiryRecord = in.readInt();
        this.showFollowUpRecommend = in.readInt();
        this.showContactOther = in.readInt();
        this.coverTimeTextTip = in.readString();
        // readParcelable needs a class loader that can find ExtraInfo, so the loader of ExtraInfo
        // itself is passed.
        this.ext = in.readParcelable(ExtraInfo.class.getClassLoader());
    }

    /**
     * CREATOR is the public static field the Parcelable contract requires. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<PatientServiceListItem> CREATOR = new Creator<PatientServiceListItem>() {
        @Override
        public PatientServiceListItem createFromParcel(Parcel source) {
            return new PatientServiceListItem(source);
        }

        @Override
        public PatientServiceListItem[] newArray(int size) {
            return new PatientServiceListItem[size];
        }
    };

    /**
     * abnormityId is a primitive long, so it reads 0 when unset, and it is not parceled.
     */
    private long abnormityId;

    public long getAbnormityId() {
        return abnormityId;
    }

    public void setAbnormityId(long abnormityId) {
        this.abnormityId = abnormityId;
    }

    /**
     * ifPaidStd is public with no accessors and, like diabetesAbnormalityHandled, is false on a
     * new or unparceled item.
     */
    public boolean ifPaidStd;
    private boolean diabetesAbnormalityHandled;

    public boolean isDiabetesAbnormalityHandled() {
        return diabetesAbnormalityHandled;
    }

    public void setDiabetesAbnormalityHandled(boolean diabetesAbnormalityHandled) {
        this.diabetesAbnormalityHandled = diabetesAbnormalityHandled;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getShowContactOther() {
        return showContactOther;
    }

    public void setShowContactOther(int showContactOther) {
        this.showContactOther = showContactOther;
    }

    public String getCoverTimeTextTip() {
        return coverTimeTextTip;
    }

    public void setCoverTimeTextTip(String coverTimeTextTip) {
        this.coverTimeTextTip = coverTimeTextTip;
    }
}
