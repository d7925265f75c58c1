package com.taobao.ecoupon.business;

import android.content.Context;

import com.taobao.ecoupon.business.in.OnlyDoctorIdInData;
import com.taobao.ecoupon.business.out.DoctorTagResultUserData;
import com.taobao.ecoupon.network.business.DianRemoteBusinessExt;
import com.taobao.ecoupon.network.business.RemoteBusiness;

/**
 * Written from its caller (SelectLabelActivity): the doctor's tags with their patient counts,
 * answered under request type 104. The API name is named for this build.
 */
public class UnsignedPatientBusiness extends DianRemoteBusinessExt {
    public static final String API_LABLE_LIST_COUNT = "mtop.fmhealth.customer.tag.lableListCount";
    public static final int REQUEST_TYPE_LABLE_LIST_COUNT = 104;

    public UnsignedPatientBusiness(Context context) {
        super(context);
    }

    public RemoteBusiness lableListCount(String doctorId) {
        OnlyDoctorIdInData inData = new OnlyDoctorIdInData();
        inData.setAPI_NAME(API_LABLE_LIST_COUNT);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setDoctorId(doctorId);
        return startRequest(inData, DoctorTagResultUserData.class, REQUEST_TYPE_LABLE_LIST_COUNT);
    }
}
