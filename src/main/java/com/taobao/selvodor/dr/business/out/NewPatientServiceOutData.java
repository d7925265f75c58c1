/*
 * Describes one service offered by a doctor: its texts, schedule days, two lists of AvailableTime,
 * price, ids, a sale state and several switches for visibility and message pushes. It is an MTOP
 * response body and is also Parcelable, so writeToParcel and the Parcel constructor carry the
 * whole record, including nested DoctorScheduleDay and DoctorScheduleTime objects. Private fields
 * go through getters and setters while the later fields are public; both kinds are parcelled. The
 * write and read sequences must list fields in the same order and with matching types, as a Parcel
 * carries no field names.
 */
package com.taobao.selvodor.dr.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.selvodor.dr.business.in.AvailableTime;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NewPatientServiceOutData implements Parcelable, IMTOPDataObject {
    private String categoryCode;
    private String serviceTitle;
    private String modelType;
    private String imageClient;
    private String serviceDescription;
    private String consultingMethod;
    private String serviceFrequency;
    /**
     * Each day carries its own am, pm and night slot lists, so parcelling this list recurses
     * through DoctorScheduleDay into DoctorScheduleTime.
     */
    private List<DoctorScheduleDay> doctorScheduleVOs;
    private List<AvailableTime> sku;
    private List<AvailableTime> dimsAbility;
    private String priceDis;
    private String serviceDuration;
    private Long serviceId;
    private Long workerIdClient;
    private String followUpProposal;
    private String characteristic;
    private int serviceState; //0：不可售卖，1：可售
    private boolean allowPublic; //是否允许公开
    private boolean allowPublicDisplay; //是否可见

    /**
     * The public fields from here on have no accessors, but they are parcelled after the private
     * ones in their declaration order.
     */
    public String guidePrice;
    public Long departId;//科室ID
    public String hospitalName;//医院名称
    public boolean hospitalAlias;//是否使用了别名
    //接诊设置
    public boolean allowNewQuestionPush;//是否接收普通讯息
    public boolean allowNewPaidQuestionPoolPush;//是否接收付费问题池讯息 (true-接收/false-不接收)


    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getImageClient() {
        return imageClient;
    }

    public void setImageClient(String imageClient) {
        this.imageClient = imageClient;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public String getConsultingMethod() {
        return consultingMethod;
    }

    public void setConsultingMethod(String consultingMethod) {
        this.consultingMethod = consultingMethod;
    }

    public String getServiceFrequency() {
        return serviceFrequency;
    }

    public void setServiceFrequency(String serviceFrequency) {
        this.serviceFrequency = serviceFrequency;
    }

    public List<DoctorScheduleDay> getDoctorScheduleVOs() {
        return doctorScheduleVOs;
    }

    public void setDoctorScheduleVOs(List<DoctorScheduleDay> doctorScheduleVOs) {
        this.doctorScheduleVOs = doctorScheduleVOs;
    }

    public List<AvailableTime> getSku() {
        return sku;
    }

    public void setSku(List<AvailableTime> sku) {
        this.sku = sku;
    }

    public List<AvailableTime> getDimsAbility() {
        return dimsAbility;
    }

    public void setDimsAbility(List<AvailableTime> dimsAbility) {
        this.dimsAbility = dimsAbility;
    }
    
    public String getPriceDis() {
        return priceDis;
    }

    public void setPriceDis(String priceDis) {
        this.priceDis = priceDis;
    }

    public String getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(String serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public Long getWorkerIdClient() {
        return workerIdClient;
    }

    public void setWorkerIdClient(Long workerIdClient) {
        this.workerIdClient = workerIdClient;
    }

    public String getFollowUpProposal() {
        return followUpProposal;
    }

    public void setFollowUpProposal(String followUpProposal) {
        this.followUpProposal = followUpProposal;
    }

    public String getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(String characteristic) {
        this.characteristic = characteristic;
    }

    public int getServiceState() {
        return serviceState;
    }

    public void setServiceState(int serviceState) {
        this.serviceState = serviceState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the constructor below reads the same 25 values in the
        // same sequence, so any added field must be written and read at the same position on both
        // sides.
        dest.writeString(this.categoryCode);
        dest.writeString(this.serviceTitle);
        dest.writeString(this.modelType);
        dest.writeString(this.imageClient);
        dest.writeString(this.serviceDescription);
        dest.writeString(this.consultingMethod);
        dest.writeString(this.serviceFrequency);
        // writeList stores each element with a type marker, so that readList can rebuild it on the
        // reading side.
        dest.writeList(this.doctorScheduleVOs);
        dest.writeList(this.sku);
        dest.writeList(this.dimsAbility);
        dest.writeString(priceDis);
        dest.writeString(this.serviceDuration);
        // writeLong unboxes serviceId, workerIdClient and, further down, departId; a null in any
        // of them throws NullPointerException before the parcel is complete.
        dest.writeLong(this.serviceId);
        dest.writeLong(this.workerIdClient);
        dest.writeString(this.followUpProposal);
        dest.writeString(this.characteristic);
        dest.writeInt(this.serviceState);
        // Booleans are sent as ints, true as 1 and false as 0, because the read side compares each
        // one with 1.
        dest.writeInt(allowPublic ? 1 : 0);
        dest.writeInt(allowPublicDisplay ? 1 : 0);
        dest.writeString(this.guidePrice);
        // Unboxed like serviceId above, so a null departId fails here.
        dest.writeLong(this.departId);
        dest.writeString(this.hospitalName);
        dest.writeInt(this.hospitalAlias ? 1 : 0);
        dest.writeInt(this.allowNewQuestionPush ? 1 : 0);
        dest.writeInt(this.allowNewPaidQuestionPoolPush ? 1 : 0);
    }

    public NewPatientServiceOutData() {
    }

    protected NewPatientServiceOutData(Parcel in) {
        this.categoryCode = in.readString();
        this.serviceTitle = in.readString();
        this.modelType = in.readString();
        this.imageClient = in.readString();
        this.serviceDescription = in.readString();
        this.consultingMethod = in.readString();
        this.serviceFrequency = in.readString();
        // The lists are created empty and then filled by readList; the schedule list uses
        // DoctorScheduleDay's class loader so that its CREATOR can be found.
        this.doctorScheduleVOs = new ArrayList<DoctorScheduleDay>();
        in.readList(this.doctorScheduleVOs, DoctorScheduleDay.class.getClassLoader());
        this.sku = new ArrayList<AvailableTime>();
        in.readList(this.sku, NewPatientServiceOutData.class.getClassLoader());
        this.dimsAbility = new ArrayList<AvailableTime>();
        in.readList(this.dimsAbility, NewPatientServiceOutData.class.getClassLoader());
        this.priceDis = in.readString();
        this.serviceDuration = in.readString();
        // readLong returns a primitive that is boxed back into the Long fields, so after a round
        // trip serviceId and workerIdClient are never null.
        this.serviceId = in.readLong();
        this.workerIdClient = in.readLong();
        this.followUpProposal = in.readString();
        this.characteristic = in.readString();
        this.serviceState = in.readInt();
        // A flag reads as true only when the stored int is exactly 1; any other value, such as 0,
        // gives false.
        this.allowPublic = in.readInt() == 1;
        this.allowPublicDisplay = in.readInt() == 1;
        this.guidePrice = in.readString();
        this.departId = in.readLong();
        this.hospitalName = in.readString();
        this.hospitalAlias = in.readInt() == 1;
        this.allowNewQuestionPush = in.readInt() == 1;
        this.allowNewPaidQuestionPoolPush = in.readInt() == 1;
    }

    /**
     * Parcel uses this to rebuild the object: createFromParcel delegates to the protected
     * constructor, and newArray makes typed arrays of the given size.
     */
    public static final Parcelable.Creator<NewPatientServiceOutData> CREATOR = new Parcelable.Creator<NewPatientServiceOutData>() {
        @Override
        public NewPatientServiceOutData createFromParcel(Parcel source) {
            return new NewPatientServiceOutData(source);
        }

        @Override
        public NewPatientServiceOutData[] newArray(int size) {
            return new NewPatientServiceOutData[size];
        }
    };

    public boolean isAllowPublic() {
        return allowPublic;
    }

    public void setAllowPublic(boolean allowPublic) {
        this.allowPublic = allowPublic;
    }

    public boolean isAllowPublicDisplay() {
        return allowPublicDisplay;
    }

    public void setAllowPublicDisplay(boolean allowPublicDisplay) {
        this.allowPublicDisplay = allowPublicDisplay;
    }

}
