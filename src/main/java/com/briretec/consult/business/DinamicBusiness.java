/*
 * Builds one request to verify a prescription appointment from a JSON object. It reads rxNo and
 * assistTreatId out of that object and starts the request with startPostRequest.
 */
package com.briretec.consult.business;

import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.business.out.PrescriptionVerifyOutData;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class DinamicBusiness extends BaseRemoteBusiness {

    public static final String API_VERIFY_PRESCRIPTION_STATUS = "mtop.webmedical.takemedicine.appointment";

    public static final int REQUEST_TYPE_VERIFY_PRESCRIPTION_STATUS = 4;

    public RemoteRequest requestVerify48Prescription(JSONObject processedString){
        // A null argument returns null with no request started, so callers must handle a null
        // RemoteRequest.
        if(processedString==null){
            return null;
        }
        DianApiInData apiInData = new DianApiInData();
        // fastjson's getString yields null for a missing key, and that value is passed on as is.
        String rxNo = processedString.getString("rxNo");
        String assistTreatId = processedString.getString("assistTreatId");

        apiInData.setAPI_NAME(API_VERIFY_PRESCRIPTION_STATUS);
        apiInData.setVERSION("3.0");
        apiInData.setNEED_ECODE(true);
        apiInData.addDataParam("rxNo", rxNo);
        apiInData.addDataParam("assistTreatId", assistTreatId);
        return startPostRequest(apiInData,PrescriptionVerifyOutData.class, REQUEST_TYPE_VERIFY_PRESCRIPTION_STATUS,apiInData);
    }

}
