/*
 * Covers refusing a consultation. One call fetches recommended departments synchronously. The
 * other starts the refusal request, which may carry one of those departments as recommendDepartId.
 * The department lookup has to finish first if its result is to be offered in the refusal.
 */
package com.briretec.consult.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

public class RefuseOrderBusiness extends BaseRemoteBusiness {
    public static final int REQUEST_TYPE_REFUSE_CONSULT = 0x00000301;
    public static final String API_GET_RECOMMEND_DEPART = "mtop.briretec.alidoc.department.recommend.getList";
    public static final String API_REFUSE_CONSULT = "mtop.briretec.alidoc.dialog.refuse";

    /**
     * 获取推荐科室
     */
    public MtopResponse syncGetRecommendDepart() {
        // Returns the MtopResponse itself rather than a RemoteRequest, so the result is in hand
        // when the call returns. It uses HTTPSECURE with GET and sets NEED_ECODE to false.
        DianApiInData indata = new DianApiInData();
        indata.setAPI_NAME(API_GET_RECOMMEND_DEPART);
        indata.setVERSION("1.0");
        indata.setNEED_ECODE(false);

        return startSyncRequest(ProtocolEnum.HTTPSECURE, MethodEnum.GET, indata);
    }

    /**
     * 拒绝问诊
     */
    public RemoteRequest refuseConsult(String patientUserId, String sessionId, String bizType, String recomendDepartParam, String refuseText, String customDoctorText, String customRefuseText) {
        DianApiInData indata = new DianApiInData();
        indata.setAPI_NAME(API_REFUSE_CONSULT);
        indata.setVERSION("3.0");
        indata.setNEED_ECODE(true);

        indata.addDataParam("sessionId", sessionId);
        indata.addDataParam("patientUserId", patientUserId);
        // recomendDepartParam is sent under the key recommendDepartId only when it is non-empty;
        // null or "" leaves the key out.
        if (!TextUtils.isEmpty(recomendDepartParam)) {
            indata.addDataParam("recommendDepartId", recomendDepartParam);
        }

        // The refusal texts go as one JSON string under content. text and doctorText are always
        // put, and customRefuseText only when non-empty, so an empty custom text yields only the
        // first two keys.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("text", refuseText);
        jsonObject.put("doctorText", customDoctorText);
        if (!TextUtils.isEmpty(customRefuseText)) {
            jsonObject.put("customRefuseText", customRefuseText);
        }
        indata.addDataParam("content", jsonObject.toJSONString());
        indata.addDataParam("bizType", bizType);

        // Passes indata again as the fourth argument and gives no response class.
        return startRequest(indata, null, REQUEST_TYPE_REFUSE_CONSULT, indata);
    }

}
