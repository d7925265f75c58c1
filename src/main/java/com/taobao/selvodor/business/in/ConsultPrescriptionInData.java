/*
 * Paged request for a prescription list, filtered by channelCode and serviceTypes. Page accessors
 * from the MVVM list base map straight onto pageNo and pageSize.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.mvvm.MVVMBaseListApiInData;

public class ConsultPrescriptionInData extends MVVMBaseListApiInData {

    public String patientId;

    public String userId;

    public String doctorId;
    /**
     * DOCTOR_WORKSTATION=对诊处方
     * DEPART_CONSULT_WORKSTATION=科主任审批处方
     * DOCTOR_PRE_CONSULT_WORKSTATION=随访处方
     */
    public String channelCode;

    public int pageNo;

    public int pageSize;

    /**
     * ALL=全部处方
     * EXCEED_EXPIRED_PRESCRIPTION=已过期处方
     * HOSPITAL_PRESCRIPTION=医院处方
     * CLOUD_PRESCRIPTION=云药方
     * REJECT_PRESCRIPTION=未通过审核处方
     */
    public String serviceTypes;

    public String departId;

    /**
     * Both setters and both getters go through pageNo and pageSize, so paging state set through
     * the base class lands in these two fields.
     */
    @Override
    public void setPageNum(int pageNum) {
        this.pageNo = pageNum;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int getPageNum() {
        return pageNo;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }
}
