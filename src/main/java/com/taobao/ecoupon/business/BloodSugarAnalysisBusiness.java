/*
 * Builds two blood-sugar report requests: a paged seven-day analysis history, and a paged
 * measurement log limited by a start and end date. Each method fills a fresh typed in-data object
 * and hands it to the inherited startRequest, along with the reply class and a request type. Each
 * method first offers the call to $ipChange and runs its own body only when that field is null. No
 * state is kept between calls.
 */
package com.taobao.ecoupon.business;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.network.business.DianRemoteBusinessExt;
import com.taobao.ecoupon.business.in.BloodSugarAnalysisInData;
import com.taobao.ecoupon.business.in.BloodSugarMeasureLogInData;
import com.taobao.ecoupon.business.out.BloodSugarAnalysisResponseOutData;
import com.taobao.ecoupon.business.out.BloodSugarTrendListOutData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class BloodSugarAnalysisBusiness extends DianRemoteBusinessExt {
    public static transient /* synthetic */ IpChange $ipChange;
    public static final String API_QUERY_BLOODSUGAR_ANALYSIS_HISTORY = "mtop.fmhealth.diabetes.report.querySevenAnalysisReport";
    public static final String API_QUERY_BLOODSUGAR_MEASURE_LOG = "mtop.fmhealth.diabetes.report.findBloodSugerMeasureLog";
    /**
     * The methods below pass the literals 1 and 2, not these constants, so changing a constant
     * here does not change what startRequest receives.
     */
    public static final int REQUEST_TYPE_QUERY_BLOODSUGAR_ANALYSIS_HISTORY = 1;
    public static final int REQUEST_TYPE_QUERY_BLOODSUGAR_MEASURE_LOG = 2;

    public BloodSugarAnalysisBusiness(Context application) {
        super(application);
    }

    public RemoteBusiness requestBloodSugarAnalysisHistory(String userId, int curPage, int pageSize) {
        IpChange change = $ipChange;
        // When $ipChange is set, it receives the method's signature string and the boxed
        // arguments, its result is returned, and the body below is skipped.
        if (change != null) {
            return (RemoteBusiness) change.ipc$dispatch("requestBloodSugarAnalysisHistory.(Ljava/lang/String;II)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, userId, new Integer(curPage), new Integer(pageSize)});
        }
        BloodSugarAnalysisInData inData = new BloodSugarAnalysisInData();
        inData.setAPI_NAME(API_QUERY_BLOODSUGAR_ANALYSIS_HISTORY);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.setUserId(userId);
        inData.setCurPage(curPage);
        inData.setPageSize(pageSize);
        // startRequest gets the filled in-data, the class the reply is read into, and request type
        // 1.
        return startRequest(inData, BloodSugarAnalysisResponseOutData.class, 1);
    }

    public RemoteBusiness requestFindBloodSugerMeasureLog(String userId, String startDate, String endDate, int curPage, int pageSize) {
        IpChange change = $ipChange;
        if (change != null) {
            return (RemoteBusiness) change.ipc$dispatch("requestFindBloodSugerMeasureLog.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;II)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, userId, startDate, endDate, new Integer(curPage), new Integer(pageSize)});
        }
        BloodSugarMeasureLogInData inData = new BloodSugarMeasureLogInData();
        inData.setAPI_NAME(API_QUERY_BLOODSUGAR_MEASURE_LOG);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        // Unlike the history request, this one also sets NEED_SESSION.
        inData.setNEED_SESSION(true);
        inData.setUserId(userId);
        // The dates are passed through as strings with no parsing or check, so their format is
        // whatever the caller supplies.
        inData.setStartDate(startDate);
        inData.setEndDate(endDate);
        inData.setCurPage(curPage);
        inData.setPageSize(pageSize);
        return startRequest(inData, BloodSugarTrendListOutData.class, 2);
    }
}
