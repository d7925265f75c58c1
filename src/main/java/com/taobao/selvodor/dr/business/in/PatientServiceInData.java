/*
 * The numeric fields (doctorId, pageNo, pageSize, serviceType) default to zero and the string
 * fields default to null until set. No accessor checks or converts any value.
 */
package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 *
 * @desc:医生患者服务信息查询接口请求参数
 *
 */
public class PatientServiceInData extends DianApiInData {

    /**
     * Primitive long, so an unset doctor id reads as 0 rather than null.
     */
    private long   doctorId;

    private int    pageNo;

    private int    pageSize;

    /**
     * Declared as an int here, unlike the String service types in other request classes of this
     * package.
     */
    private int    serviceType;

    /**
     * Despite the plural name, categoryCodes is a single String; any list format inside it is up
     * to the caller.
     */
    private String categoryCodes;

    private String endpoint;

    private String appKey;

    private String statusTip2Codes;

    private String categoryCode;

    /**
     * patientId is text even though doctorId is numeric.
     */
    private String patientId;

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getCategoryCodes() {
        return categoryCodes;
    }

    public void setCategoryCodes(String categoryCodes) {
        this.categoryCodes = categoryCodes;
    }

    public String getStatusTip2Codes() {
        return statusTip2Codes;
    }

    public void setStatusTip2Codes(String statusTip2Codes) {
        this.statusTip2Codes = statusTip2Codes;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
