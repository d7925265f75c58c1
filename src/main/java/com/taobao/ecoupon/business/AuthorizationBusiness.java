/*
 * Sends the doctor's authorization requests: list past authorizations, grant or change an
 * authorization, file a revocation, and ask for the revocation's status. Each method fills an
 * input object with the API name, the version and the encrypted-code and session flags, takes the
 * doctor id from DoctorPrefs, and passes it to startRequest with an output class and a
 * request-type code. That code is how a caller tells which of these requests a response belongs
 * to.
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.in.AuthorizeInData;
import com.taobao.ecoupon.business.in.MyAuthorizationInData;
import com.taobao.ecoupon.business.in.RevokeAuthorizationInData;
import com.taobao.ecoupon.business.out.AuthorizeOutData;
import com.taobao.ecoupon.business.out.MyAuthorizationOutData;
import com.taobao.ecoupon.business.out.RevokeAuthorizationStatusOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class AuthorizationBusiness extends BaseRemoteBusiness {
	
	private static final String GET_AUTHORIZATION_LIST = "mtop.briretec.service.item.doctorauthrecord.list";
	public static final int s_RT_GET_AUTHORIZATION_LIST = 1;

	private static final String AUTHORIZE = "mtop.briretec.service.item.doctor.auth";
	public static final int s_RT_AUTHORIZE = 2;
	
	public static final int s_RT_AUTHORIZE_BRIRETEC = 3;
	
	private static final String REVOKE_AUTHORIZATION="mtop.briretec.service.item.doctor.revokerecord.insert";
	public static final int s_RT_REVOKE_AUTHORIZATION = 4;
	
	private static final String QUERY_REVOKE_AUTHORIZATION_STATUS = "mtop.briretec.service.item.doctor.revokerecord.get";
	public static final int s_RT_QUERY_REVOKE_AUTHORIZATION_STATUS = 5;
	
	/**
	 * Changes the caller's data object in place; any doctorId already in it is replaced by the one
	 * from DoctorPrefs.
	 */
	public RemoteRequest getMyAuthorizationList(MyAuthorizationInData data) {
		data.setNEED_ECODE(true);
		data.setNEED_SESSION(true);
		data.setAPI_NAME(GET_AUTHORIZATION_LIST);
		data.setVERSION("1.0");
		data.doctorId = DoctorPrefs.getInstance().getDoctorId();
		return startRequest(data, MyAuthorizationOutData.class,
				s_RT_GET_AUTHORIZATION_LIST);
	}
	
	public RemoteRequest authorize(String source, String authStatus) {
		AuthorizeInData authorizeInData = new AuthorizeInData();
		authorizeInData.setNEED_ECODE(true);
		authorizeInData.setNEED_SESSION(true);
		authorizeInData.setAPI_NAME(AUTHORIZE);
		// Version 2.0 here, while every other API in this class is called at 1.0.
		authorizeInData.setVERSION("2.0");
		authorizeInData.doctorId = DoctorPrefs.getInstance().getDoctorId();
		authorizeInData.source = source;
		authorizeInData.authStatus = authStatus;
		// The input object is also passed to startRequest as a fourth argument, unlike the other
		// requests in this class.
		return startRequest(authorizeInData, AuthorizeOutData.class,
				s_RT_AUTHORIZE, authorizeInData);
	}
	
	public RemoteRequest revokeAuthorization(String quitReason, String sourceCode){
		RevokeAuthorizationInData revokeAuthorizationInData = new RevokeAuthorizationInData();
		revokeAuthorizationInData.setNEED_ECODE(true);
		revokeAuthorizationInData.setNEED_SESSION(true);
		revokeAuthorizationInData.setAPI_NAME(REVOKE_AUTHORIZATION);
		revokeAuthorizationInData.setVERSION("1.0");
		revokeAuthorizationInData.doctorId = DoctorPrefs.getInstance().getDoctorId();
		// The department field is filled from the hospital id, and status is fixed to "0" for
		// every revocation.
		revokeAuthorizationInData.departId = DoctorPrefs.getInstance().getHospitalId();
		revokeAuthorizationInData.status = "0";
		revokeAuthorizationInData.sourceCode = sourceCode;
		revokeAuthorizationInData.quitReason = quitReason;
		// Passes null where the other methods give an output class.
		return startRequest(revokeAuthorizationInData, null,
				s_RT_REVOKE_AUTHORIZATION);
	}
	
	public RemoteRequest queryRevokeAuthorizationStatus(){
		DianApiInData inData = new DianApiInData();
		inData.setNEED_ECODE(true);
		inData.setNEED_SESSION(true);
		inData.setAPI_NAME(QUERY_REVOKE_AUTHORIZATION_STATUS);
		inData.setVERSION("1.0");
		// A generic DianApiInData carries the doctor id as a data parameter instead of a typed
		// field.
		inData.addDataParam("doctorId",DoctorPrefs.getInstance().getDoctorId());
		return startRequest(inData, RevokeAuthorizationStatusOutData.class,
				s_RT_QUERY_REVOKE_AUTHORIZATION_STATUS);
	}
	
}
