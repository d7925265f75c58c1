/*
 * Sends two diabetes queries for a user: the person detail archive, and the analysis chart for a
 * given blood sugar type. Each goes through the inherited startRequest with its reply class and a
 * fixed request type. The context comes from GlobalConfig's application rather than a constructor
 * argument, so that application must already be available when an instance is created.
 */
package com.taobao.ecoupon.business;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.network.business.DianRemoteBusinessExt;
import com.taobao.ecoupon.business.in.AnalysisReportInData;
import com.taobao.ecoupon.business.out.AnalysisReportOutData;
import com.taobao.ecoupon.business.out.DiabetesInfoOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class DiabetesBusiness extends DianRemoteBusinessExt {
    public static transient /* synthetic */ IpChange $ipChange;
    public static final String API_GET_FD_GET_ANALYSIS_CHART = "mtop.fmhealth.diabetes.report.getAnalysisChart";
    /**
     * This name is private, unlike the chart API name, so only getUserDetailInfo uses it.
     */
    private static final String GET_USER_DETAIL_INFO = "mtop.fmhealth.diabetes.person.getPersonDetailArchive";
    public static final int TYPE_API_GET_ANALYSIS_CHART = 37;
    /**
     * Both methods pass 21 and 37 as literals that match these constants but are not linked to
     * them.
     */
    public static final int s_RT_GET_USER_DETAIL_INFO = 21;

    public DiabetesBusiness() {
        super(GlobalConfig.getApplication().getApplicationContext());
    }

    public RemoteBusiness getUserDetailInfo(String uid) {
        IpChange change = $ipChange;
        if (change != null) {
            // When $ipChange is set, the call and its arguments go to it and the body below is
            // skipped.
            return (RemoteBusiness) change.ipc$dispatch("getUserDetailInfo.(Ljava/lang/String;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, uid});
        }
        // A generic DianApiInData is used here, with userId added as a named data parameter,
        // whereas getAnalysisReport uses a typed in-data class with setters.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(GET_USER_DETAIL_INFO);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        inData.addDataParam("userId", uid);
        return startRequest(inData, DiabetesInfoOutData.class, 21);
    }

    public RemoteBusiness getAnalysisReport(String userId, String bloodSugerType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (RemoteBusiness) change.ipc$dispatch("getAnalysisReport.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, userId, bloodSugerType});
        }
        AnalysisReportInData inData = new AnalysisReportInData();
        // Neither request in this class sets NEED_SESSION, only NEED_ECODE.
        inData.setNEED_ECODE(true);
        inData.setAPI_NAME(API_GET_FD_GET_ANALYSIS_CHART);
        inData.setVERSION("1.0");
        inData.setUserId(userId);
        inData.setBloodSugerType(bloodSugerType);
        return startRequest(inData, AnalysisReportOutData.class, 37);
    }
}
