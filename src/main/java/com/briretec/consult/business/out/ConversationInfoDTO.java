/*
 * Aggregates one consult conversation: session, visit and order ids and status, round counts, the
 * doctor and patient, prescription privileges, customer service links, flow steps, and nested
 * inquiry, round and user data. Apart from field storage, the only logic is getEmergencyUrl. It
 * pulls one value out of the JSON text held in consultationAgainUrl and yields "" instead of
 * throwing.
 */
package com.briretec.consult.business.out;

import com.alibaba.analytics.utils.w;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConversationInfoDTO implements Serializable, IMTOPDataObject {
    public String sessionId;
    public String serviceId;
    public String visitId;
    public DialogExtDisplayInfoVO extDisplayInfo;
    public String categoryName;
    public String categoryCode;
    public String orderId;
    public String orderStatus;
    public boolean serviceOn;
    public String orderStatusName;
    public String consultationAgainUrl;
    public boolean needSendDoctorAdvice;
    /**
     * These two round counts are boxed Integers, unlike the primitive fields, so they can be null
     * when absent and must be null-checked before they are unboxed.
     */
    public Integer availableRoundCount;
    public Integer totalRoundCount;
    public boolean paidStd;
    public String userIndex;
    public DoctorDTO doctorDTO;
    public ConsultPatientDTO patientDTO;
    public boolean payMoreThanOnce;
    public PatientBaseInfoDTO patientBaseInfoDTO;
    public boolean freeAdvisory;
    public boolean allowRecommendRehabilitationProduct;
    public String bizType;
    public String diseaseDesc;
    public String consultingMethod;
    public ConsultPrescribePrivilege prescribePrivilege;
    public TidyFulfilVO tidyFulfilVO;
    public String customerServiceIconUrl; //客服icon图
    public String customerServiceUrl;     //客服url
    public String customerServiceName;
    public int reviewStatus;
    public String titleServiceIcon;
    /**
     * Each FlowStateTable entry pairs a step label with an int flowed marker; the list itself may
     * be null.
     */
    public List<FlowStateTable> flowStepTable;
    public String revisitRemindTime;

    //紧急联系医生
    public String getEmergencyUrl() {
        // Reads consultationAgainUrl as a JSON object and returns its "selvodor" value; any other
        // outcome gives "".
        if(w.e(consultationAgainUrl)) {
            return "";
        }
        try {
            // Non-JSON text, a JSON array (failed cast) or a missing "selvodor" key (null toString)
            // all throw here and end in "".
            JSONObject urlObj = (JSONObject) JSONObject.parse(consultationAgainUrl);
            // The value goes through toString, so a non-string JSON value also comes back as text;
            // for example, {"selvodor":5} returns "5".
            return urlObj.get("selvodor").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public AddInquiryVO addInquiryVO;
    public LeftRoundsOutData leftRoundsOutData;

    public ConsultDetailUserInfoVO userinfoVO;
}
