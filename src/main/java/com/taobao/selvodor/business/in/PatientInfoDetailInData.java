/*
 * Request for a patient's detail information for a doctor; tableIndex selects the table and may be
 * left unset.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class PatientInfoDetailInData extends DianApiInData {

    /**
     * 必填
     * 相关bundle_id
     */
    public String doctorId;

    /**
     * 病人Id
     */
    public String patientId;

    public String sessionId;

    /**
     * 不传默认"patient_info_forms"
     * 不排序请传0
     */
    public String tableIndex;
}
