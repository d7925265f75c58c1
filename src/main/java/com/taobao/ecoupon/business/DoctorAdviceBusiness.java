/*
 * Queries paged doctor advice for a user and creates interview advice. Each method fills a typed
 * in-data object and passes it to the inherited startRequest with its reply class and a request
 * type. Both methods defer to $ipChange when it is set. The query sends request type 1 and the
 * create sends type 2, passed as literals that match the constants.
 */
package com.taobao.ecoupon.business;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.network.business.DianRemoteBusinessExt;
import com.taobao.ecoupon.business.in.CreateDoctorAdviceInData;
import com.taobao.ecoupon.business.in.DoctorAdviceInData;
import com.taobao.ecoupon.business.out.CreateDoctorAdviceOutData;
import com.taobao.ecoupon.business.out.DoctorAdviceResponseOutData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class DoctorAdviceBusiness extends DianRemoteBusinessExt {
    public static transient /* synthetic */ IpChange $ipChange;
    public static final String API_CREATE_ADVICE = "mtop.fmhealth.doctor.advice.createInterviewAdvice";
    public static final String API_QUERY_DOCTOR_ADVICE = "mtop.fmhealth.doctor.advice.queryDoctorAdviceByDoctor";
    /**
     * Create is 2 and query is 1, the reverse of the declaration order, so check the value rather
     * than the position when matching replies to requests.
     */
    public static final int REQUEST_TYPE_CREATE_ADVICE = 2;
    public static final int REQUEST_TYPE_QUERY_DOCTOR_ADVICE = 1;

    public DoctorAdviceBusiness(Context application) {
        super(application);
    }

    public RemoteBusiness requestDoctorAdvice(String userId, int curPage, int pageSize) {
        IpChange change = $ipChange;
        if (change != null) {
            // A non-null $ipChange takes over the call and its result is returned unchanged.
            return (RemoteBusiness) change.ipc$dispatch("requestDoctorAdvice.(Ljava/lang/String;II)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, userId, new Integer(curPage), new Integer(pageSize)});
        }
        DoctorAdviceInData inData = new DoctorAdviceInData();
        inData.setAPI_NAME(API_QUERY_DOCTOR_ADVICE);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        // The paging values go through unchecked; no bound is applied to curPage or pageSize here.
        inData.setUserId(userId);
        inData.setCurPage(curPage);
        inData.setPageSize(pageSize);
        return startRequest(inData, DoctorAdviceResponseOutData.class, 1);
    }

    /**
     * doctorUserId fills the doctor id field and interviewUserId fills the user id field, so
     * swapping the two arguments sends the advice against the wrong people.
     */
    public RemoteBusiness createDoctorAdvice(String doctorUserId, String interviewUserId, String adviceModel, String adviceContent) {
        IpChange change = $ipChange;
        if (change != null) {
            return (RemoteBusiness) change.ipc$dispatch("createDoctorAdvice.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, doctorUserId, interviewUserId, adviceModel, adviceContent});
        }
        CreateDoctorAdviceInData inData = new CreateDoctorAdviceInData();
        inData.setAPI_NAME(API_CREATE_ADVICE);
        inData.setVERSION("1.0");
        // Neither method in this class sets NEED_SESSION.
        inData.setNEED_ECODE(true);
        inData.setDoctorId(doctorUserId);
        inData.setUserId(interviewUserId);
        inData.setAdviceModel(adviceModel);
        inData.setAdviceContent(adviceContent);
        return startRequest(inData, CreateDoctorAdviceOutData.class, 2);
    }
}
