/*
 * Wraps five nurse endpoints: location upload, order count, abnormal-event report, newest-order
 * fetch and audio upload. Each method stamps the API name and version, mostly on an input object
 * supplied by the caller. It then starts a GET request whose reply is parsed as a plain String,
 * under its own request type from 513 to 517.
 */
package com.taobao.selvodor.business;

import com.taobao.selvodor.business.in.AlertReportInData;
import com.taobao.selvodor.business.in.NurseLocationInData;
import com.taobao.selvodor.business.in.NurseUploadAudioInData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class NurseHomeBusiness extends BaseRemoteBusiness {
    private static final String UPLOAD_NURSE_LOCATION = "mtop.briretec.medical.practitioner.nurse.location.upload";
    private static final String NURSE_ORDER_COUNT = "mtop.briretec.medical.practitioner.nurse.order.count"; //订单数量
    private static final String NURSE_REPORT_ABNORMAL = "mtop.briretec.serviceitem.nurse.report.alert"; //护工出现异常上报
    private static final String NURSE_GET_NEWEST_ORDER = "mtop.briretec.medical.practitioner.nurse.getnewest.order"; //护士获取最新一单
    private static final String NURSE_UPLOAD_AUDIO = "mtop.briretec.medical.practitioner.nurse.audio.upload";

    public static final int s_RT_UPLOAD_NURSE_LOCATION = 513;
    public static final int s_RT_NURSE_ORDER_COUNT = 514;
    public static final int s_RT_NURSE_REPORT_ABNORMAL = 515;
    public static final int s_RT_NURSE_GET_NEWEST_ORDER = 516;
    public static final int s_RT_NURSE_UPLOAD_AUDIO = 517;
    
    
    /**
     * The caller's inData is changed in place. The API name, version, NEED_ECODE and NEED_SESSION
     * stay set on it after the call.
     */
    public RemoteRequest uploadNurseLocation(NurseLocationInData inData) {
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setAPI_NAME(UPLOAD_NURSE_LOCATION);
        inData.setVERSION("1.0");
        return startRequest(inData, String.class, s_RT_UPLOAD_NURSE_LOCATION);
    }
    
    /**
     * Unlike the other calls, this one leaves NEED_ECODE and NEED_SESSION as they already are on
     * inData. For example, a NurseLocationInData first passed to uploadNurseLocation still carries
     * both as true here.
     */
    public RemoteRequest nurseOrder(NurseLocationInData inData) {
        inData.setAPI_NAME(NURSE_ORDER_COUNT);
        inData.setVERSION("1.0");
        return startRequest(inData, String.class, s_RT_NURSE_ORDER_COUNT);
    }
    
    public RemoteRequest nurseReportAbnormal(AlertReportInData inData) {
        inData.setAPI_NAME(NURSE_REPORT_ABNORMAL); //nurseReportAbnormal
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setVERSION("1.0");
        return startRequest(inData, String.class, s_RT_NURSE_REPORT_ABNORMAL);
    }

    /**
     * Builds its own fresh input, so no data parameters are added, only the API name, version and
     * both flags.
     */
    public RemoteRequest nurseGetNewestOrder() {
        DianApiInData inData = new DianApiInData();
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setAPI_NAME(NURSE_GET_NEWEST_ORDER); //nurseGetNewestOrder
        inData.setVERSION("1.0");
        return startRequest(inData, String.class, s_RT_NURSE_GET_NEWEST_ORDER);
    }
    
    /**
     * Sets the same flags and version as nurseReportAbnormal. The request from startRequest is
     * returned as is.
     */
    public RemoteRequest nurseUploadAudio(NurseUploadAudioInData inData) {
        inData.setAPI_NAME(NURSE_UPLOAD_AUDIO); //nurseUploadAudio
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setVERSION("1.0");
        // The request's parameters are built from inData when startRequest creates it.
        RemoteRequest request = startRequest(inData, String.class, s_RT_NURSE_UPLOAD_AUDIO); 
        return request;
    }

}
