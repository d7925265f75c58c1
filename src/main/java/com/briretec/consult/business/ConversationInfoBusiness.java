/*
 * Starts three requests for a chat session: its base conversation info, a prescription looked up
 * by prescription number, and a check of the patient's benefit with a doctor. The first two choose
 * their API by ConsultSdk.isDoctorRole(), so the same call reaches the doctor or the patient
 * endpoint depending on the running role. Every request sets NEED_ECODE and passes a REQUEST_TYPE
 * value to the inherited startRequest, together with an extra object (the inData or a MessageVO).
 */
package com.briretec.consult.business;

import com.briretec.consult.ConsultSdk;
import com.briretec.consult.business.in.ConsultPrescriptionInData;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.consult.business.out.SimpleBooleanOutData;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class ConversationInfoBusiness extends BaseRemoteBusiness {
    public static final String API_QUERY_CONV_INFO = "mtop.briretec.alidoc.mix.dialogbase";

    public static final String API_QUERY_CONV_INFO_DOCTOR = "mtop.briretec.alidoc.mix.dialogbase.doctor";
    public static final String API_CHECK_PATIENT_BENEFIT = "mtop.briretec.alidoc.patientup.benefit.check";

    // 获取处方单信息
    public static final String API_FIND_PRESCRIPTION_BY_RX_NO = "mtop.webmedical.prescription.findPrescriptionByRxNo";
    // 医生端获取处方单信息
    public static final String API_FIND_PRESCRIPTION_BY_RX_NO_DOC = "mtop.webmedical.revisitprescribe.findprescriptionbyrxno4doctor";


    public static final int REQUEST_TYPE_QUERY_CONV_INFO = 1;
    public static final int REQUEST_TYPE_LIST_MESSAGE = 2;


    public static final int REQUEST_TYPR_FIND_PRESCRIPTION_BY_RX_NO = 4;
    public static final int REQUEST_TYPR_FIND_PRESCRIPTION_BY_RX_NO_DOC = 5;
    public static final int REQUEST_TYPE_API_UPDATE_PRESCRIPTION_SEND_AGAIN = 6;
    public static final int REQUEST_TYPE_CHECK_PATIENT_BENEFIT = 7;

    /**
     * Changes the caller's inData: it sets the API name by role and version "1.0", then adds
     * sessionId and uiend on top of whatever params the object already holds.
     */
    public RemoteRequest requestConversationInfo(DianApiInData inData, String sessionId, String uiend) {
        if(ConsultSdk.isDoctorRole()){
            inData.setAPI_NAME(API_QUERY_CONV_INFO_DOCTOR);
        }else{
            inData.setAPI_NAME(API_QUERY_CONV_INFO);
        }

        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("sessionId", sessionId);
        inData.addDataParam("uiend", uiend);
        return startRequest(inData, ConversationInfoDTO.class, REQUEST_TYPE_QUERY_CONV_INFO, inData);
    }


    public RemoteRequest findPrescriptionByRxNo(String rxNo, MessageVO messageVO) {
        ConsultPrescriptionInData inData = new ConsultPrescriptionInData();
        inData.setNEED_ECODE(true);
        inData.rxNo = rxNo;
        // The doctor role uses version "3.0" of the doctor endpoint with request type 5. The
        // patient side uses version "1.0" with type 4, so the two branches can be told apart by
        // type.
        if (ConsultSdk.isDoctorRole()){
            inData.setVERSION("3.0");
            inData.setAPI_NAME(API_FIND_PRESCRIPTION_BY_RX_NO_DOC);
            // messageVO is passed as the extra fourth argument instead of inData.
            return startRequest(inData, null, REQUEST_TYPR_FIND_PRESCRIPTION_BY_RX_NO_DOC, messageVO);
        }else{
            inData.setVERSION("1.0");
            inData.setAPI_NAME(API_FIND_PRESCRIPTION_BY_RX_NO);
            return startRequest(inData, null, REQUEST_TYPR_FIND_PRESCRIPTION_BY_RX_NO, messageVO);
        }
    }

    /**
     * 检查患者免复诊费资格
     */
    public RemoteRequest requestCheckPatientBenefit(String doctorId, String patientId) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_CHECK_PATIENT_BENEFIT);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("doctorId", doctorId);
        inData.addDataParam("patientId", patientId);
        // SimpleBooleanOutData is the response type, and inData goes along as the extra argument.
        return startRequest(inData, SimpleBooleanOutData.class, REQUEST_TYPE_CHECK_PATIENT_BENEFIT, inData);
    }

}
