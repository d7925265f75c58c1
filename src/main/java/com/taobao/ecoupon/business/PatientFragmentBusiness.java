/*
 * Builds one request for the getNewUserSignNum API from a doctorId and starts it through the
 * inherited startRequest. The Context comes from the caller rather than from global config.
 */
package com.taobao.ecoupon.business;

import android.content.Context;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.business.in.GetUnsignedCountInData;
import com.taobao.ecoupon.business.out.GetUnsignedCountOutData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

/**
 * 患者页面业务调用
 *
 */
public class PatientFragmentBusiness extends BaseRemoteBusiness {

    /**
     * These codes are decimal. Only 100 is passed to startRequest in this class.
     */
    public static final int i_GET_NEW_UNSIGNED_COUNT = 100;
    public static final int i_GET_PATIENT_LIST = 101;

    public static final String s_GET_NEW_UNSIGNED_COUNT = "mtop.fmhealth.doctor.customer.getNewUserSignNum";

    public PatientFragmentBusiness(Context context) {
        super(context);
    }

    public RemoteRequest getUnsignedCount(String doctorId) {
        GetUnsignedCountInData inData = new GetUnsignedCountInData();
        inData.setDoctorId(doctorId);
        inData.setAPI_NAME(s_GET_NEW_UNSIGNED_COUNT);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        return startRequest(inData, GetUnsignedCountOutData.class, i_GET_NEW_UNSIGNED_COUNT);
    }
}
