/*
 * Sends the call-record requests: all calls, missed calls, and marking missed calls as read. Each
 * one fills the caller's CallRecordsApiInData with its API name, version 1.0 and the
 * encrypted-code flag, and sends it under its own request-type code (1, 2 or 4).
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.network.business.DianRemoteBusinessExt;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.ecoupon.business.in.CallRecordsApiInData;
import com.taobao.ecoupon.business.out.AllCallRecordOutData;

public class CallRecordsBusiness extends DianRemoteBusinessExt {
	public static final int TYPE_GET_ALLCALLLIST = 1;
	public static final int TYPE_GET_MISSCALLLIST = 2;
	public static final int TYPE_SET_READFLAG = 4;
	
	public static final String API_GET_ALLCALLLIST = "mtop.fmhealth.doctor.message.queryAllCallList";
	public static final String API_GET_MISSCALLLIST = "mtop.fmhealth.doctor.message.queryMissCallList";
	public static final String API_SET_READFLAG = "mtop.fmhealth.doctor.message.modifyMissCallReadFlag";
	
	public CallRecordsBusiness(){
		super(GlobalConfig.getApplication().getApplicationContext());
	}
	
	public RemoteBusiness queryAllCallList(CallRecordsApiInData inData) {		
		inData.setNEED_ECODE(true);
		// Only this query turns the session flag off; the other two keep whatever session setting
		// the caller's object already had.
		inData.setNEED_SESSION(false);
		inData.setAPI_NAME(API_GET_ALLCALLLIST);
		inData.setVERSION("1.0");
		return startRequest(inData, AllCallRecordOutData.class, TYPE_GET_ALLCALLLIST);
	}

	public RemoteBusiness queryMissCallList(CallRecordsApiInData inData) {
		inData.setNEED_ECODE(true);
		inData.setAPI_NAME(API_GET_MISSCALLLIST);
		inData.setVERSION("1.0");
		return startRequest(inData, AllCallRecordOutData.class, TYPE_GET_MISSCALLLIST);
	}

	public RemoteBusiness modifyMissCallReadFlag(CallRecordsApiInData inData){
	    inData.setNEED_ECODE(true);
	    inData.setAPI_NAME(API_SET_READFLAG);
	    inData.setVERSION("1.0");
		// The read-flag update is parsed into the same output class as the two list queries.
		return startRequest(inData, AllCallRecordOutData.class, TYPE_SET_READFLAG);
	}
}
