/*
 * Builds and starts the network calls for the consult screens: ask-package rounds and config,
 * prescription details and resends, conclusions, doctor info, do-not-disturb settings and order
 * button checks. Every method creates a DianApiInData or one of its subclasses and sets the API
 * name, the version and NEED_ECODE true. It adds parameters with addDataParam or by filling public
 * fields, then hands the object to the inherited startRequest or startPostRequest with a response
 * class (or null) and a request-type int. The class keeps no state besides constants, and some
 * methods switch endpoint with ConsultSdk.isDoctorRole().
 */
package com.briretec.consult.business;

import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.business.in.ConsultApiIndata;
import com.briretec.consult.business.in.ConsultPrescriptionCompensateInfoInData;
import com.briretec.consult.business.in.PatientInfoDetailInData;
import com.briretec.consult.business.in.SendAskPackageInData;
import com.briretec.consult.business.out.AskPackageConfigDetailOutData;
import com.briretec.consult.business.out.ButtonCheckOutData;
import com.briretec.consult.business.out.DiagnoseAdviceDTO;
import com.briretec.consult.business.out.LeftRoundsOutData;
import com.briretec.consult.business.out.PatientInfoDetailOutData;
import com.briretec.consult.business.out.RePrescriptionDetailOutData;
import com.briretec.consult.business.out.RefuseDisturbTextOutData;
import com.briretec.consult.business.out.SimpleBooleanOutData;
import com.briretec.consult.business.out.SmartConsultSummaryOutData;
import com.briretec.consult.upload.ResultOutData;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.business.out.DiseaseMarkInfo;
import com.taobao.ecoupon.business.out.DoctorPersonalInfoData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;

/**
 * 寻医相关的网络请求
 */
public class ConsultBusiness extends BaseRemoteBusiness {
    private static final String TAG = "ConsultBusiness";

    public static final String API_CONSULT_CONCLUSION_SEND = "mtop.briretec.alidoc.advice.send";
    public static final String API_CONSULT_ADVISORY_PAID_CREATE_WARM_TIPS = "mtop.briretec.alidoc.dialog.createWarmTips";
    public static final String API_GET_CONSULT_FEATURE_CONFIG = "mtop.briretec.mobile.app.card.getConfigData";

    public static final String API_CONTACT_CUSTOMER = "mtop.briretec.serviceitem.getLuXiaoJiaURL";

    //获取处方单信息，病历等
    public static final String API_GET_PRESCRIBE_PATIENT_INFO = "mtop.webmedical.patientmanagement.patientinfoDetail.get4doctor";
    //医生端 获取补偿信息
    public static final String API_GET_PRESCRIBE_COMPENSATE_INFO = "mtop.briretec.revisit.prescription.send.compensate.info";
    //医生端 再次发送处方单
    public static final String API_UPDATE_PRESCRIPTION_SEND_AGAIN = "mtop.briretec.revisit.prescription.send.again";
    //获取处方建议信息
    public static final String API_GET_PRESCRIBE_ADVICE_INFO = "mtop.webmedical.prescribe.advice.get";

    //获取医生信息
    public static final String API_GET_DOCTOR_INFO = "mtop.briretec.serviceitem.personalinfo.get";

    // 查询用户与当前医生会话，服务列表及其各服务操作按钮信息
    public static final String API_ORDER_BUTTON_CHECK = "mtop.briretec.alidoc.contactsession.buttoncheck";
    // 查询屏蔽消息文案
    public static final String API_GET_REFUSE_DISTURB_TEXT = "mtop.briretec.alidoc.preventdisturb.text";
    // 设置屏蔽消息
    public static final String API_SEND_REFUSE_DISTURB = "mtop.briretec.alidoc.preventdisturb.send";
    // 医生发送咨询包
    public static final String API_DOCTOR_SEND_ASK_PACKAGE = "mtop.briretec.alidoc.addinquiry.doctor.freesend";

    // 获取重开处方详情
    public static final String API_GET_RE_PRESCRIPTION_DETAIL = "mtop.briretec.alidoc.rx.represcription.getDetailByDoctor";
    // 获取智能问诊问诊总结
    public static final String API_GET_SMART_CONSULT_SUMMARY = "mtop.briretec.alidoc.doctor.intelligence.advice";
    // 查询当前服务用户设置的咨询包轮次
    public static final String API_GET_LEFT_ROUNDS_PATIENT = "mtop.briretec.alidoc.addinquiry.leftrounds.get";
    // 查询当前服务用户设置的咨询包轮次
    public static final String API_GET_LEFT_ROUNDS_DOCTOR = "mtop.briretec.alidoc.addinquiry.leftrounds.doctor.get";
    // 查询咨询包详情配置信息
    public static final String API_GET_ASK_PACKAGE_DETAIL_CONFIG = "mtop.briretec.serviceitem.add.question.detail.query";

    /**
     * Request-type ids are distinct within this class but are not in numeric order. A new call
     * needs an unused value so that its result is not confused with another call's.
     */
    public static final int REQUEST_ADVISORY_PAID_CREATE_WARM_TIPS = 4;
    public static final int REQUEST_CONSULT_CONCLUSION_SEND = 2;
    public static final int REQUEST_OPEN_CONSULT_PRESCRIBE = 3;
    public static final int REQUEST_CONTACT_CUSTOMER = 5;
    public static final int REQUEST_GET_SMART_CONSULT_SUMMARY = 16;

    public static final int REQUEST_GET_PRESCRIBE_PATIENT_INFO = 6;
    public static final int REQUEST_GET_PRESCRIBE_COMPENSATE_INFO = 7;
    public static final int REQUEST_UPDATE_PRESCRIPTION_SEND_AGAIN = 8;
    public static final int REQUEST_GET_PRESCRIBE_ADVICE_INFO = 9;
    public static final int REQUEST_GET_CONSULT_FEATURE_CONFIG = 10;
    public static final int REQUEST_GET_DOCTOR_INFO = 11;

    public static final int REQUEST_TYPE_ORDER_BUTTON_CHECK = 12;
    public static final int REQUEST_GET_REFUSE_DISTURB_TEXT = 13;
    public static final int REQUEST_SEND_REFUSE_DISTURB = 14;
    public static final int REQUEST_DOCTOR_SEND_ASK_PACKAGE = 17;
    public static final int REQUEST_GET_RE_PRESCRIPTION_DETAIL = 18;
    public static final int REQUEST_DOCTOR_FREE_SEND = 19;
    public static final int REQUEST_GET_ASK_PACKAGE_DETAIL_CONFIG = 20;
    public static final int REQUEST_API_GET_LEFT_ROUNDS = 21;

    /**
     * Asks for the remaining ask-package rounds, and the doctor and patient roles hit different
     * endpoints.
     */
    public RemoteRequest getLeftRounds(String uiend, String sessionId, String doctorId, String categoryCode) {
        DianApiInData inData = new DianApiInData();
        if(ConsultSdk.isDoctorRole()){
            inData.setAPI_NAME(API_GET_LEFT_ROUNDS_DOCTOR);
            // uiend is sent only to the doctor endpoint; on the patient side the argument is
            // ignored.
            inData.addDataParam("uiend", uiend);
        }else{
            inData.setAPI_NAME(API_GET_LEFT_ROUNDS_PATIENT);
        }
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        // sessionId, doctorId and categoryCode are sent for both roles.
        inData.addDataParam("sessionId", sessionId);
        inData.addDataParam("doctorId", doctorId);
        inData.addDataParam("categoryCode", categoryCode);
        // No extra context object is passed here, unlike the calls that forward inData.
        return startPostRequest(inData, LeftRoundsOutData.class, REQUEST_API_GET_LEFT_ROUNDS, null);
    }

    public RemoteRequest getAskPackageDetailConfig(String askServiceId) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_ASK_PACKAGE_DETAIL_CONFIG);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("askServiceId", askServiceId);
        // AskPackageConfigDetailOutData is the response type for the given askServiceId.
        return startPostRequest(inData, AskPackageConfigDetailOutData.class, REQUEST_GET_ASK_PACKAGE_DETAIL_CONFIG, null);
    }

    /**
     * Fetches a re-prescription's detail for the doctor, keyed by represcriptionId within
     * sessionId.
     */
    public RemoteRequest getRePrescriptionDetail(String represcriptionId, String sessionId) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_RE_PRESCRIPTION_DETAIL);
        inData.setVERSION("1.0");
        inData.addDataParam("sessionId", sessionId);
        inData.setNEED_ECODE(true);
        inData.addDataParam("represcriptionId", represcriptionId);
        return startPostRequest(inData, RePrescriptionDetailOutData.class, REQUEST_GET_RE_PRESCRIPTION_DETAIL, null);
    }

    /**
     * Sends a free ask package from a doctor. All ten values are strings, including counts such as
     * useDays, chatHours, totalRounds and unitRounds, so callers must format numbers themselves.
     */
    public RemoteRequest sendAskPackage(String uiend, String patientId, String doctorId, String doctorName, String sessionId, String useDays, String chatHours, String bizType, String totalRounds, String unitRounds) {
        SendAskPackageInData inData = new SendAskPackageInData();
        inData.setAPI_NAME(API_DOCTOR_SEND_ASK_PACKAGE);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        // SendAskPackageInData carries these values as public fields rather than as addDataParam
        // entries.
        inData.uiend = uiend;
        inData.patientId = patientId;
        inData.doctorId = doctorId;
        inData.doctorName = doctorName;
        inData.sessionId = sessionId;
        inData.useDays = useDays;
        inData.chatHours = chatHours;
        inData.bizType = bizType;
        inData.totalRounds = totalRounds;
        inData.unitRounds = unitRounds;
        // The fastjson JSONObject is given as the response type, so no typed result class is used.
        return startPostRequest(inData, JSONObject.class, REQUEST_DOCTOR_SEND_ASK_PACKAGE, null);
    }

    public RemoteRequest getSmartConsultSummary(String sessionId) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_SMART_CONSULT_SUMMARY);
        inData.setVERSION("1.0");
        inData.addDataParam("sessionId", sessionId);
        inData.setNEED_ECODE(true);
        // Uses the three-argument startRequest, so no extra context object goes with this call.
        return startRequest(inData, SmartConsultSummaryOutData.class, REQUEST_GET_SMART_CONSULT_SUMMARY);
    }

    /**
     * Turns on message blocking for this doctor and session, with SimpleBooleanOutData as the
     * response type.
     */
    public RemoteRequest sendRefuseDisturb(String doctorId, String sessionId) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_SEND_REFUSE_DISTURB);
        inData.addDataParam("doctorId", doctorId);
        inData.addDataParam("sessionId", sessionId);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        return startPostRequest(inData, SimpleBooleanOutData.class, REQUEST_SEND_REFUSE_DISTURB, null);
    }

    /**
     * Takes no parameters; only the API name, the version and the ecode flag are set.
     */
    public RemoteRequest getRefuseDisturbText() {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_REFUSE_DISTURB_TEXT);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        return startPostRequest(inData, RefuseDisturbTextOutData.class, REQUEST_GET_REFUSE_DISTURB_TEXT, null);
    }

    /**
     * Uses version "2.0" with a null response class, so no typed result is asked for.
     */
    public RemoteRequest sendWarmTips(String doctorId, String patientUserId, String sessionId) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_CONSULT_ADVISORY_PAID_CREATE_WARM_TIPS);
        inData.setVERSION("2.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("patientUserId", patientUserId);
        inData.addDataParam("doctorId", doctorId);
        inData.addDataParam("sessionId", sessionId);
        return startRequest(inData, null,REQUEST_ADVISORY_PAID_CREATE_WARM_TIPS);
    }

    public RemoteRequest openConsultPrescribe(String doctorId, String departId) {
        DianApiInData inData = new DianApiInData();
        // The API name here is a literal, not one of the class constants.
        inData.setAPI_NAME("mtop.briretec.alidoc.doctor.prescribe.open");
        inData.setVERSION("2.0");
        inData.addDataParam("doctorId", doctorId);
        inData.addDataParam("departId", departId);
        // acceptAgreement is always sent as the string "true"; no argument can change it.
        inData.addDataParam("acceptAgreement", "true");
        inData.setNEED_ECODE(true);
        return startRequest(inData, null, REQUEST_OPEN_CONSULT_PRESCRIBE);
    }

    /**
     * bizFrom is the only parameter, and ResultOutData from the upload package is the response
     * type.
     */
    public RemoteRequest getCustomerUrl(String bizFrom) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_CONTACT_CUSTOMER);
        inData.setVERSION("2.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("bizFrom", bizFrom);
        return startPostRequest(inData, ResultOutData.class, REQUEST_CONTACT_CUSTOMER, inData);
    }

    /**
     * 获取处方单信息
     */
    public RemoteRequest getPrescribePatientInfo(String doctorId,String sessionId,String tableIndex,String patientId) {
        // The doctor, patient, session and table index values are set as public fields of
        // PatientInfoDetailInData.
        PatientInfoDetailInData inData = new PatientInfoDetailInData();
        inData.setAPI_NAME(API_GET_PRESCRIBE_PATIENT_INFO);
        // This is the only call in this class that sets NEED_SESSION.
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("2.0");
        inData.doctorId = doctorId;
        inData.patientId = patientId;
        inData.sessionId = sessionId;
        inData.tableIndex = tableIndex;
        // inData is passed again as the extra fourth argument.
        return startPostRequest(inData, PatientInfoDetailOutData.class, REQUEST_GET_PRESCRIBE_PATIENT_INFO, inData);
    }

    public RemoteRequest getPrescriptionAdviceInfo(String doctorId, String visitId){
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_PRESCRIBE_ADVICE_INFO);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("doctorId",doctorId);
        inData.addDataParam("visitId",visitId);

        // Uses startRequest rather than startPostRequest, with DiagnoseAdviceDTO as the response
        // type.
        return startRequest(inData, DiagnoseAdviceDTO.class, REQUEST_GET_PRESCRIBE_ADVICE_INFO);
    }

    /**
     * 医生端获取补偿信息
     */
    public RemoteRequest requestPrescriptionCompensateInfo(String sessionId,String patientUserId, String type){
        // Uses version "2.1", and type is sent unchanged as a field, together with sessionId and
        // patientUserId.
        ConsultPrescriptionCompensateInfoInData inData = new ConsultPrescriptionCompensateInfoInData();
        inData.setAPI_NAME(API_GET_PRESCRIBE_COMPENSATE_INFO);
        inData.setVERSION("2.1");
        inData.setNEED_ECODE(true);
        inData.patientUserId = patientUserId;
        inData.sessionId = sessionId;
        inData.type = type;
        return startRequest(inData, null, REQUEST_GET_PRESCRIBE_COMPENSATE_INFO);
    }

    /**
     * 更新处方单
     */
    public RemoteRequest resendPrescription(String id, String sessionId, String userIndex, String cardType, String type){
        // Resends a prescription, and all five values go out as string data params.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_UPDATE_PRESCRIPTION_SEND_AGAIN);
        inData.setVERSION("2.1");
        inData.setNEED_ECODE(true);
        inData.addDataParam("id", id);
        inData.addDataParam("userIndex", userIndex);
        inData.addDataParam("sessionId", sessionId);
        inData.addDataParam("cardType", cardType);
        inData.addDataParam("type", type);
        // cardType itself, not inData, is passed as the extra fourth argument.
        return startRequest(inData, null, REQUEST_UPDATE_PRESCRIPTION_SEND_AGAIN, cardType);
    }

    public RemoteRequest submitConsultConclusion(String doctorId,String sessionId,String diagnose,String advice) {
        // Delegates with a null disease list, so no disease parameters are added.
        return submitConsultConclusion(doctorId, sessionId, diagnose, advice, null);
    }

    /**
     * Sends the doctor's conclusion (diagnose and advice text). When a list is given, it splits
     * the marked diseases into standard ones, which have ids, and free-text ones.
     */
    public RemoteRequest submitConsultConclusion(String doctorId,String sessionId,String diagnose,String advice, List<DiseaseMarkInfo> diseaseList) {
        ConsultApiIndata inData = new ConsultApiIndata();
        inData.setAPI_NAME(API_CONSULT_CONCLUSION_SEND);
        inData.setVERSION("2.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("doctorId", doctorId);
        inData.addDataParam("sessionId", sessionId);
        inData.addDataParam("diagnose", diagnose);
        inData.addDataParam("advice", advice);

        // A null or empty list skips all three disease parameters.
        if (diseaseList != null && !diseaseList.isEmpty()) {
            StringBuilder stdDiseaseIds = new StringBuilder();
            StringBuilder stdDiseaseNames = new StringBuilder();
            StringBuilder otherDiseaseNames = new StringBuilder();
            for (DiseaseMarkInfo diseaseMarkInfo : diseaseList) {
                // A diseaseId of -1 marks a disease without a standard id, and only its name goes
                // into undefDiseaseNames.
                if (diseaseMarkInfo.diseaseId == -1) {
                    otherDiseaseNames.append(diseaseMarkInfo.diseaseName).append(",");
                } else {
                    // Ids and names are appended together, so the two comma lists stay aligned by
                    // position.
                    stdDiseaseIds.append(diseaseMarkInfo.diseaseId).append(",");
                    stdDiseaseNames.append(diseaseMarkInfo.diseaseName).append(",");
                }
            }
            // The guard keeps substring from getting a negative end when every entry was -1.
            // Example: ids 12, -1 and 30 with names A, B and C give diseaseIds "12,30",
            // diseaseNames "A,C" and undefDiseaseNames "B".
            if (stdDiseaseIds.length() > 0) {
                // Cuts off the trailing comma that the loop leaves after the last entry.
                inData.addDataParam("diseaseIds", stdDiseaseIds.substring(0, stdDiseaseIds.length() - 1));
                inData.addDataParam("diseaseNames", stdDiseaseNames.substring(0, stdDiseaseNames.length() - 1));
            }
            if (otherDiseaseNames.length() > 0) {
                inData.addDataParam("undefDiseaseNames", otherDiseaseNames.substring(0, otherDiseaseNames.length() - 1));
            }
        }
        // Starts the request with no response class and inData as the extra argument.
        return startPostRequest(inData,null,REQUEST_CONSULT_CONCLUSION_SEND,inData);
    }

    /**
     * 获取医生信息
     */
    public RemoteRequest getDoctorInfo(String havanaId,boolean includeDisease) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_DOCTOR_INFO);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("havanaId",havanaId);
        // The flag is sent as the string "true" or "false".
        inData.addDataParam("includeDisease", Boolean.toString(includeDisease));
        // DoctorPersonalInfoData is the response type, and the request is keyed by havanaId.
        return startRequest(inData, DoctorPersonalInfoData.class,REQUEST_GET_DOCTOR_INFO);
    }

    /**
     * 查询用户与当前医生会话，服务列表及其各服务操作按钮信息
     */
    public RemoteRequest orderButtonCheck(String doctorId,String buttonType, String sessionId, Object inData) {
        // The request is built locally as postData. The Object parameter named inData is not sent;
        // it is only passed through as the extra fourth argument.
        DianApiInData postData = new DianApiInData();
        postData.addDataParam("doctorId",doctorId);
        postData.addDataParam("buttonType", buttonType);
        postData.addDataParam("sessionId", sessionId);
        postData.setAPI_NAME(API_ORDER_BUTTON_CHECK);
        postData.setVERSION("2.0");
        postData.setNEED_ECODE(true);
        // ButtonCheckOutData is the response type.
        return startPostRequest(postData,ButtonCheckOutData.class,REQUEST_TYPE_ORDER_BUTTON_CHECK,inData);
    }
}
