/*
 * Request for sending a prescription to a patient in a consultation, optionally from a template:
 * diagnoses, drug and assist-treatment lists, risk level and message, timing strings,
 * re-prescription flags and an extension object carrying a re-prescription id.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

/**
 * Each boolean defaults to false, so a request built without setting diagnoseDrugMatch, forceSave,
 * saveForReprescription or useEverDrug sends all four as false; every other field starts null.
 */
public class CommonPrescribeTemplateSendInData extends DianApiInData {

    /**
     * 模板Id
     */
    public String templateId;

    /**
     * 用户id
     */
    public String patientUserId;

    /**
     * 用户编号
     */
    public String patientId;

    /**
     * 就诊ID
     */
    public String visitId;

    /**
     * 诊断信息
     */
    public List<DiagnosisItem>diagnoseInfoJson;

    /**
     * 处方药品列表
     */
    public List<ConsultPrescriptionDrugListItem> drugListJson;

    /**
     * 医生id
     */
    public String doctorId;

    /**
     * 调理处方
     */
    public List<ConsultPrescriptionDrugListItem> assistTreatJson;

    /**
     * 是否是开方助手类型 需要做开方检查 diagnoseDrugMatch
     */
    public boolean diagnoseDrugMatch;

    /**
     * 开方风险等级
     */
    public String riskLevel;

    /**
     * 开方风险等级描述
     */
    public String alertMessage;

    /**
     * 用药提示
     */
    public String drugUseTime;

    /**
     * 忽略风险
     */
    public boolean forceSave;

    /**
     * 云药方Id
     */
    public String rxNo;

    /**
     * 处方有效期
     */
    public String uiend;

    /**
     * 复诊时间
     */
    public String revisitRemindTime;

    /**
     * 用药时间点
     * eg:ASAP
     */
    public String beforeTime;

    /**
     * 扩展信息json
     */
    public PrescribeExtensionJson extensionJson;

    /**
     * 开/改开方
     */
    public boolean saveForReprescription;

    /**
     * 是否选择之前用药
     */
    public boolean useEverDrug;
    /**
     * These sit alongside patientUserId and patientId rather than replacing them.
     */
    public String sessionId;
    public String userId;

}
