/*
 * Reads and creates interview records for one user. The read sends userId, curPage and pageSize as
 * string data parameters under request type 1. The create sends userId plus askMethod,
 * problemAbort, diseaseRemark and interviewContent under request type 2, with no response class.
 * Both use version 1.0 and the encrypted-code flag.
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.business.out.InterrogationRecordOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class InterrogationRecordBusiness extends BaseRemoteBusiness{
	
	public static final String API_INTERROGATION_RECORD = "mtop.fmhealth.doctor.interview.queryDoctorInterviewByDoctor";
	
	public static final int REQUEST_INTERROGATION_RECORD = 1;
	
	public static final String API_NEW_INTERROGATION_RECORD = "mtop.fmhealth.doctor.interview.createInterviewRecord";
	
	public static final int REQUEST_NEW_INTERROGATION_RECORD = 2;
	
	public InterrogationRecordBusiness() {
		super(GlobalConfig.getApplication().getApplicationContext());
	}
	
	/**
	 * Paging values arrive as strings and are sent unchanged, with no parsing or range check, so a
	 * caller holding ints must convert them first.
	 */
	public RemoteRequest getRequestInterrogationRecord(String userId, String curPage, String pageSize) {
		DianApiInData inData = new DianApiInData();	
		inData.setAPI_NAME(API_INTERROGATION_RECORD);
		inData.setVERSION("1.0");
		inData.setNEED_ECODE(true);
		inData.addDataParam("userId", userId);
		inData.addDataParam("curPage", curPage);
		inData.addDataParam("pageSize", pageSize);
		return startRequest(inData, InterrogationRecordOutData.class,REQUEST_INTERROGATION_RECORD);
	}
	
	public RemoteRequest getRequestNewInterrogationRecord(String userId, String askMethod, String problemAbort, 
			String diseaseRemark, String interviewContent) {
		DianApiInData inData  = new DianApiInData();
		inData.setAPI_NAME(API_NEW_INTERROGATION_RECORD);
		inData.setVERSION("1.0");
		inData.setNEED_ECODE(true);
		inData.addDataParam("userId", userId);
		inData.addDataParam("askMethod", askMethod);
		inData.addDataParam("problemAbort", problemAbort);
		inData.addDataParam("diseaseRemark", diseaseRemark);
		inData.addDataParam("interviewContent", interviewContent);
		// Passes null in place of an output class, as the revocation request in
		// AuthorizationBusiness does.
		return startRequest(inData, null,REQUEST_NEW_INTERROGATION_RECORD);
	}
}
