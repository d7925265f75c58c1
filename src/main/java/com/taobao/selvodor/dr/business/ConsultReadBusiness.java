/*
 * Sends the call that marks an IM conversation as read for a doctor's consult. readConsult puts
 * the conversation id and fixed parameters into a DianApiInData, packs the patient and doctor ids
 * into a Base64 JSON extension, and starts the request with no output class.
 */
package com.taobao.selvodor.dr.business;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class ConsultReadBusiness extends BaseRemoteBusiness {
	
	public static final int REQUEST_TYPE_READ_CONSULT = 1;
	public static final String API_READ_CONSULT = "mtop.briretec.common.im.conversation.readConversation";
	
	public RemoteRequest readConsult(String cid, String patientId, String consultId){
		
		DianApiInData inData = new DianApiInData();
		inData.setAPI_NAME(API_READ_CONSULT);
		inData.setVERSION("1.0");
		inData.setNEED_ECODE(true);
		inData.addDataParam("mergeType", "1");
		inData.addDataParam("cid", cid);
		inData.addDataParam("domain", "ALIDOC");
		inData.addDataParam("bizType", "");
	
		JSONObject jsObj = new JSONObject();
		jsObj.put("patientId", patientId);
		jsObj.put("doctorId", DoctorPrefs.getInstance().getDoctorId());
		
		// NO_WRAP keeps the Base64 text free of line breaks, so the JSON holding patientId and
		// doctorId is sent as a single-line encryptExtensions value.
		String str = Base64.encodeToString(jsObj.toString().getBytes(), Base64.NO_WRAP);
		inData.addDataParam("encryptExtensions", str);
		
		return startRequest(inData, null, REQUEST_TYPE_READ_CONSULT);
	}
		
}
