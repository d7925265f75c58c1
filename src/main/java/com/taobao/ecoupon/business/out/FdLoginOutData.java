/*
 * Carries a doctor's login and onboarding state: review status strings, the doctor profile,
 * authorization prompts and three comma-separated service category strings. The three lookup
 * methods each split one of those strings into an array on first use and store it in the matching
 * array field, so later calls scan the cached array instead of splitting again. DoctorAuthorize
 * can be written to and rebuilt from an Android Parcel, and its read order mirrors its write order
 * field by field. HomePageOutData holds one instance and reads the review status and doctor
 * profile from it.
 */
package com.taobao.ecoupon.business.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FdLoginOutData implements IMTOPDataObject {
    public static final String STATUS_APPROVED = "APPROVED"; //审核通过

    public static final String STATUS_PERFECT_INFO = "PERFECT_INFO";
    /**
     * Service category keys matched against the entries of the category lists; of these, only
     * SERVICE_REVISIT_PRESCRIBE is read inside this class, by isOnlyOpenRevisitPrescribe.
     */
    public static final String SERVICE_RECHECK_PRESCRIBE = "recheck_list";
    public static final String SERVICE_REVISIT_PRESCRIBE = "revisit_prescribe";
    public static final String SERVICE_ADVISORY_PAID = "advisory_paid";
    public static final String STATUS_REFUSED = "REFUSED";//审核拒绝
    public static final String STATUS_FROZEN = "FROZEN";//账号冻结
    public static final String STATUS_WAIT_REVIEW = "WAIT_REVIEW";// 待审核
    public static final String STATUS_WAIT_AUTH = "WAIT_AUTH";//待授权
    public static final String STATUS_OPEN_SERVICE = "OPEN_SERVICE";// 开通服务

    public static final String STATUS_UNBOUND = "UNBOUND";//未签约
    public static final String STATUS_NOT_APPLY = "NOT_APPLY";//未申请

    /**
     * Stays null until it is set directly or until isServiceAbleToOpen splits serviceCategory;
     * once set it is not rebuilt, so a later change to serviceCategory is not seen by the lookups.
     */
    public String[] serviceCategoryList; // 可开通的服务列表，由 serviceCategory 按逗号拆分
    /**
     * Filled lazily from openedServiceCategory by isServiceOpened, under the same once-only rule
     * as serviceCategoryList.
     */
    public String[] openedServiceCategoryList; // 用户已经开通的服务列表
    public String openedServiceCategory; // 用户已经开通的服务列表
    /**
     * Comma-separated source for serviceCategoryList, split without trimming, so an entry written
     * as " recheck_list" keeps its leading space and will not match "recheck_list".
     */
    public String serviceCategory;
    /**
     * Filled lazily from showMenuCategory by isShowMenuOpened, and not rebuilt once set.
     */
    public String[] showMenuCategoryList; //text:配置显示在顶部的服务
    public String showMenuCategory; //text:配置显示在顶部的服务
    public DoctorInfo doctorDTO;
    public int status;
    public EnterReviewStatusViewData reviewStatusView;
    /**
     * Raw review state text; HomePageOutData.getDoctorStatus returns it unchanged.
     */
    public String reviewStatus;
    public String reviewStatusDesc;
    public boolean revisitPrescribeIsvDoctor;
    public ArrayList<DoctorAuthorize> doctorAuthorizeList;
    public DoctorOpenedAuthorize doctorAuthorize;
    public String medalURL; //奖章的url地址
    public String waterMark; //平台盖章文案
    public String doctorEnterUrl; //医生侧，医生工作台样式互动页
    public boolean familyDoctor; //当前医生是否签约家医团队
    public CompositeStatusVO compositeStatus;


    /**
     * True only when the array holds exactly one non-null entry equal to revisit_prescribe:
     * {"revisit_prescribe"} gives true, {"revisit_prescribe", "advisory_paid"} gives false. It
     * reads only the array and does not split serviceCategory, so it sees the list only after the
     * array was set directly or built by isServiceAbleToOpen.
     */
    public boolean isOnlyOpenRevisitPrescribe() {
        if (serviceCategoryList != null
                && serviceCategoryList.length == 1
                && serviceCategoryList[0] != null) {
           return SERVICE_REVISIT_PRESCRIBE.equals(serviceCategoryList[0]);
        }
        return false;
    }

    /**
     * Answers whether type is among the services that can be opened; a null or empty type gives
     * false before any split. Example: serviceCategory "advisory_paid,recheck_list" with a null
     * array is split into two entries and cached, so type "recheck_list" returns true and a second
     * call reuses the cached array.
     */
    public boolean isServiceAbleToOpen(String type) {
        if(TextUtils.isEmpty(type)){
            return false;
        }
        // Split only when no array exists yet, so an array that was already set takes priority
        // over the string.
        if (serviceCategoryList == null && !TextUtils.isEmpty(serviceCategory)) {
            serviceCategoryList = serviceCategory.split(",");
        }
        // Still null when both fields are null or the string is empty, and then the answer is
        // false.
        if (serviceCategoryList != null) {
            for (String x : serviceCategoryList) {
                if (type.equals(x)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Same lookup as isServiceAbleToOpen, applied to the opened services; matching uses
     * String.equals, so it is exact and case sensitive.
     */
    public boolean isServiceOpened(String type) {
        if(TextUtils.isEmpty(type)){
            return false;
        }
        if (openedServiceCategoryList == null && !TextUtils.isEmpty(openedServiceCategory)) {
            openedServiceCategoryList = openedServiceCategory.split(",");
        }
        if (openedServiceCategoryList != null) {
            for (String x : openedServiceCategoryList) {
                if (type.equals(x)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same lookup for the menu categories shown at the top; the cached array is written on the
     * first call that finds a non-empty showMenuCategory.
     */
    public boolean isShowMenuOpened(String type) {
        if(TextUtils.isEmpty(type)){
            return false;
        }
        if (showMenuCategoryList == null && !TextUtils.isEmpty(showMenuCategory)) {
            showMenuCategoryList = showMenuCategory.split(",");
        }
        if (showMenuCategoryList != null) {
            for (String x : showMenuCategoryList) {
                if (type.equals(x)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Doctor profile nested in the login result; accessors exist for only some fields, and the
     * rest are read and written directly as public fields.
     */
    public static class DoctorInfo{
        public String creatorId;
        public String hospitalId;
        public long id;
        public String name;
        public int sex;
        public String titleName;
        public String identityPic;
        public String storeId;
        public boolean multiSite;
        public boolean vrDoctor;
        public String orgType;
        public String orgShortName;
        public String storeName;
        public String hospitalName;
        public String departName;
        public String firstStDepartName;
        public String firstStDepartId;
        public String secondStDepartName;
        public String secondStDepartId;
        public String pic;
        public String mobile;
        public String orgServicePhone;
        public String settlePattern;//医生结算模式 （AUTHENTICATION-认证支付，CERTIFIED-认证通过免签名）
        public String tbAccount; //淘宝账号的昵称
        public String description; //简介
        public String reviewDenyReason; //入驻审单拒绝原因
        public boolean checkedFD; //是否是个性化药单处方权医生

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getIdentityPic() {
            return identityPic;
        }

        public void setIdentityPic(String identityPic) {
            this.identityPic = identityPic;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public boolean isMultiSite() {
            return multiSite;
        }

        public void setMultiSite(boolean multiSite) {
            this.multiSite = multiSite;
        }

        public boolean isVrDoctor() {
            return vrDoctor;
        }

        public void setVrDoctor(boolean vrDoctor) {
            this.vrDoctor = vrDoctor;
        }

        public boolean isCheckedFD() {
            return checkedFD;
        }

        public void setCheckedFD(boolean checkedFD) {
            this.checkedFD = checkedFD;
        }
    }

    /**
     * One authorization prompt shown to the doctor, with title, content and agreement links and
     * the two button texts; as a Parcelable, instances can be written to and rebuilt from a
     * Parcel.
     */
    public static class DoctorAuthorize implements Parcelable {
        public String source;
        public String title;
        public String contentUrl;
        public String agreementText;
        public String agreementUrl;
        public String positiveText;
        public String negativeText;
        // =true 权益端进入时需要强制和用户解绑
        public boolean forceAgree;
        //=true 权益端进入时，确认后同步请求医生解绑三方医生
        public boolean syncRequest;


        public DoctorAuthorize() {
        }

        /**
         * Rebuilds an instance from a Parcel; fields are read in exactly the order writeToParcel
         * writes them, and a change to one side must be made to the other or every later field is
         * read from the wrong slot.
         */
        protected DoctorAuthorize(Parcel in) {
            source = in.readString();
            title = in.readString();
            contentUrl = in.readString();
            agreementText = in.readString();
            agreementUrl = in.readString();
            positiveText = in.readString();
            negativeText = in.readString();
            // Each boolean travels as one byte; any non-zero byte reads back as true.
            forceAgree = in.readByte() != 0;
            syncRequest = in.readByte() != 0;
        }

        /**
         * Required by the Parcelable contract: the framework calls createFromParcel to rebuild an
         * instance and newArray to allocate a typed array.
         */
        public static final Creator<DoctorAuthorize> CREATOR = new Creator<DoctorAuthorize>() {
            @Override
            public DoctorAuthorize createFromParcel(Parcel in) {
                return new DoctorAuthorize(in);
            }

            @Override
            public DoctorAuthorize[] newArray(int size) {
                return new DoctorAuthorize[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means the object carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(source);
            dest.writeString(title);
            dest.writeString(contentUrl);
            dest.writeString(agreementText);
            dest.writeString(agreementUrl);
            dest.writeString(positiveText);
            dest.writeString(negativeText);
            // Written as 1 or 0 to match the byte reads in the Parcel constructor.
            dest.writeByte((byte) (forceAgree ? 1 : 0));
            dest.writeByte((byte) (syncRequest ? 1 : 0));
        }
    }
}
