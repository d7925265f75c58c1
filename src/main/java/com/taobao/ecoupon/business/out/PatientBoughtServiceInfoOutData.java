/*
 * Describes one service a patient has bought, parsed from a server response and passed between
 * Android components as a Parcelable. Public fields, and private fields with accessors, hold the
 * visit, order, appointment and status text, string flags for the chat, phone, record and
 * follow-up options, and a nested PatientserviceInfoExt. writeToParcel and the Parcel constructor
 * must handle the fields in the same order. PatientBoughtServiceInfoOutDataCreator calls that
 * constructor through CREATOR to rebuild the object.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PatientBoughtServiceInfoOutData implements Parcelable, IMTOPDataObject{

    public String visitId;

    public int showStatButton;

    public int showDateType = 0;

    public String statButtonTxt;

    public String serviceName;

    private String orderId;

    private String statusTip1;

    private String statusTip2;

    private String itemTitleDes;

    private String appointmentStarttime;

    private String appointmentEndtime;

    private String serviceTypeName;

    private String serviceType;

    private String createTime;

    private PatientserviceInfoExt ext;       //服务详情

    /**
     * The "0" defaults on these string flags hold only for objects built with the no-arg
     * constructor; an unparceled object takes whatever was written, including null.
     */
    private String showTextChat = "0";               //是否开启图文咨询(1代表开启)

    private String canTextChat = "0";                //是否在五天内

    private String showDialTelephone = "0";          //是否开启电话咨询(1代表开启)

    private String showInquiryRecord = "0";          //是否开启查看问诊记录(1代表开启)

    private String showFollowUpRecommend = "0";     //是否开启入组邀请(1：开启、0：关闭)

    private String categoryCode = "0";


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShowTextChat() {
        return showTextChat;
    }

    public void setShowTextChat(String showTextChat) {
        this.showTextChat = showTextChat;
    }

    public String getCanTextChat() {
        return canTextChat;
    }

    public void setCanTextChat(String canTextChat) {
        this.canTextChat = canTextChat;
    }

    public String getShowDialTelephone() {
        return showDialTelephone;
    }

    public void setShowDialTelephone(String showDialTelephone) {
        this.showDialTelephone = showDialTelephone;
    }

    public String getShowInquiryRecord() {
        return showInquiryRecord;
    }

    public void setShowInquiryRecord(String showInquiryRecord) {
        this.showInquiryRecord = showInquiryRecord;
    }

    public String getShowFollowUpRecommend() {
        return showFollowUpRecommend;
    }

    public void setShowFollowUpRecommend(String showFollowUpRecommend) {
        this.showFollowUpRecommend = showFollowUpRecommend;
    }

    public String getStatusTip1() {
        return statusTip1;
    }

    public void setStatusTip1(String statusTip1) {
        this.statusTip1 = statusTip1;
    }

    public String getStatusTip2() {
        return statusTip2;
    }

    public void setStatusTip2(String statusTip2) {
        this.statusTip2 = statusTip2;
    }

    public String getItemTitleDes() {
        return itemTitleDes;
    }

    public void setItemTitleDes(String itemTitleDes) {
        this.itemTitleDes = itemTitleDes;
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

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    /**
     * Parses the stored string on each call: null gives 0 and "3" gives 3, while an empty or
     * non-numeric string makes Integer.parseInt throw NumberFormatException. The setter takes a
     * String, so the stored form and the returned type differ.
     */
    public int getServiceType() {
        if (serviceType != null) {
            return Integer.parseInt(serviceType);
        }else {
            return 0;
        }
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public PatientserviceInfoExt getExt() {
        return ext;
    }

    public void setExt(PatientserviceInfoExt ext) {
        this.ext = ext;
    }

    public PatientBoughtServiceInfoOutData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, because a Parcel carries no
     * field names. For example, statButtonTxt is read before showDateType, matching the write
     * order rather than the declaration order. Changing one side alone shifts every later read.
     */
    protected PatientBoughtServiceInfoOutData(Parcel in) {
        visitId = in.readString();
        showStatButton = in.readInt();
        statButtonTxt = in.readString();
        showDateType = in.readInt();
        serviceName = in.readString();
        orderId = in.readString();
        statusTip1 = in.readString();
        statusTip2 = in.readString();
        itemTitleDes = in.readString();
        appointmentStarttime = in.readString();
        appointmentEndtime = in.readString();
        serviceTypeName = in.readString();
        serviceType = in.readString();
        createTime = in.readString();
        showTextChat = in.readString();
        canTextChat = in.readString();
        showDialTelephone = in.readString();
        showInquiryRecord = in.readString();
        showFollowUpRecommend = in.readString();
        categoryCode = in.readString();
        // PatientserviceInfoExt's class loader lets the Parcel find that class's CREATOR; a null
        // ext written by writeParcelable comes back as null.
        ext = in.readParcelable(PatientserviceInfoExt.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to recreate instances; the work is delegated to
     * PatientBoughtServiceInfoOutDataCreator.
     */
    public static final Creator<PatientBoughtServiceInfoOutData> CREATOR = new PatientBoughtServiceInfoOutDataCreator();

    @Override
    public int describeContents() {
        // 0 because no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads against, so a new
        // field has to go in at the same position in both.
        dest.writeString(visitId);
        dest.writeInt(showStatButton);
        dest.writeString(statButtonTxt);
        dest.writeInt(showDateType);
        dest.writeString(serviceName);
        dest.writeString(orderId);
        dest.writeString(statusTip1);
        dest.writeString(statusTip2);
        dest.writeString(itemTitleDes);
        dest.writeString(appointmentStarttime);
        dest.writeString(appointmentEndtime);
        dest.writeString(serviceTypeName);
        dest.writeString(serviceType);
        dest.writeString(createTime);
        dest.writeString(showTextChat);
        dest.writeString(canTextChat);
        dest.writeString(showDialTelephone);
        dest.writeString(showInquiryRecord);
        dest.writeString(showFollowUpRecommend);
        dest.writeString(categoryCode);
        // flags is passed on so the nested object sees the same write flags.
        dest.writeParcelable(ext, flags);
    }
}
