/*
 * Builds and starts the two remote calls that switch a doctor's consult prescribing on and off.
 * Both methods fill a DianApiInData with the API name, version 2.0, the doctor and hospital ids
 * from the DoctorPrefs singleton and the NEED_ECODE flag, then pass it to startRequest with no
 * output class and their own request type.
 */
package com.taobao.selvodor.dr.business;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class ConsultCommonBusiness extends BaseRemoteBusiness {
	
	/**
	 * The request type values 10001 and 10002 differ, and each is passed to startRequest together
	 * with its call.
	 */
	public static final int REQUEST_TYPE_API_OPEN_CONSULT_PRESCRIBE = 10001;
	public static final String API_OPEN_CONSULT_PRESCRIBE = "mtop.briretec.alidoc.doctor.prescribe.open";
	public static final int REQUEST_TYPE_API_CLOSE_CONSULT_PRESCRIBE = 10002;
	public static final String API_CLOSE_CONSULT_PRESCRIBE = "mtop.briretec.alidoc.doctor.prescribe.close";
	
	public RemoteRequest openConsultPrescribe(){
		
		DianApiInData inData = new DianApiInData();
		
		inData.setAPI_NAME(API_OPEN_CONSULT_PRESCRIBE);
		inData.setVERSION("2.0");
		inData.addDataParam("doctorId", DoctorPrefs.getInstance().getDoctorId());
		// The hospital id from DoctorPrefs is sent under the key departId.
		inData.addDataParam("departId", DoctorPrefs.getInstance().getHospitalId());
		// Only the open call carries acceptAgreement, and it is sent as the string "true".
		inData.addDataParam("acceptAgreement", "true");
		
		inData.setNEED_ECODE(true);
		
		return startRequest(inData, null, REQUEST_TYPE_API_OPEN_CONSULT_PRESCRIBE);
		
	}

	
	public RemoteRequest closeConsultPrescribe(){
		
		DianApiInData inData = new DianApiInData();
		
		inData.setAPI_NAME(API_CLOSE_CONSULT_PRESCRIBE);
		inData.setVERSION("2.0");
		inData.addDataParam("doctorId", DoctorPrefs.getInstance().getDoctorId());
		inData.addDataParam("departId", DoctorPrefs.getInstance().getHospitalId());
		inData.setNEED_ECODE(true);
		
		return startRequest(inData, null, REQUEST_TYPE_API_CLOSE_CONSULT_PRESCRIBE);
		
	}
		
}
