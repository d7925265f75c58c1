/*
 * Asks for a doctor's achievement data, reusing the caller's DoctorInfoInData and filling in the
 * API name, the version and the encrypted-code flag.
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.business.in.DoctorInfoInData;
import com.taobao.ecoupon.business.out.DrArchievementOutData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class DrArchievementBusiness extends BaseRemoteBusiness {
	
	public static final String API_GET_ARCHIEVEMENT = "mtop.briretec.service.item.achievement.get";
	
	public static final int REQUEST_TYPE_GET_ARCHIEVEMENT = 1;
	
	public RemoteRequest requestArchievement(DoctorInfoInData inData) {
		inData.setAPI_NAME(API_GET_ARCHIEVEMENT);
		inData.setVERSION("1.0");
		inData.setNEED_ECODE(true);	
		inData.openRapMock("2287");
		// Sent with startPostRequest, while the other business classes here use startRequest.
		return startPostRequest(inData, DrArchievementOutData.class, REQUEST_TYPE_GET_ARCHIEVEMENT);
	}
}
