/*
 * Carries a service id, a category code and numeric doctor and store ids through plain getters and
 * setters with no validation.
 */
package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class NewServiceInfoInData extends DianApiInData {

    private String serviceId;

    private String categoryCode;

    private long doctorId;

    private long storeId;

    public String getServiceId() {
        return serviceId;
    }

    /**
     * The parameter is named id but is stored as serviceId unchanged.
     */
    public void setServiceId(String id) {
        serviceId = id;
    }

    public void setCategoryCode(String code) {
        categoryCode = code;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * Primitive long, so an unset doctorId or storeId reads as 0 and cannot be told apart from an
     * explicit zero.
     */
    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}
