/*
 * Builds the remote requests for the doctor side of the consult center. It covers waiting and
 * refused consults, consult detail and replies, phone consults, income lists, follow-up messages
 * and their templates, prescriptions and templates, diagnosis and drug search, drug borrowing, the
 * volunteer consult pool and add-on inquiries. Each method takes either a new DianApiInData filled
 * through addDataParam, or a typed in-data object with public fields. It stamps that object with
 * an API_ name, a version string and flags, then hands it to the inherited startRequest or
 * startPostRequest with the class the reply is read into and an int request type. The API_ strings
 * and int constants at the top pair each call with its interface and with the code that handles
 * its result. Apart from the doctor id read from the DoctorPrefs singleton, the methods share no
 * state, and no method here needs another to run first.
 */
package com.taobao.selvodor.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.business.in.CheckDiagnoseDrugMatchInData;
import com.taobao.selvodor.business.in.CheckPrescriptionHelperInDataData;
import com.taobao.selvodor.business.in.CheckPrescriptionMatchInData;
import com.taobao.selvodor.business.in.CommonPrescribeTemplateSaveInData;
import com.taobao.selvodor.business.in.CommonPrescribeTemplateSendInData;
import com.taobao.selvodor.business.in.CommonlyUsedDiagnosisInData;
import com.taobao.selvodor.business.in.CommonlyUsedMedicineInData;
import com.taobao.selvodor.business.in.ConfirmedMedicineHistoryInData;
import com.taobao.selvodor.business.in.ConsultAnswerContent;
import com.taobao.selvodor.business.in.ConsultAnswerInData;
import com.taobao.selvodor.business.in.ConsultDetailListInData;
import com.taobao.selvodor.business.in.ConsultFollowUpDetailListInData;
import com.taobao.selvodor.business.in.ConsultFollowUpInData;
import com.taobao.selvodor.business.in.ConsultIncomeInData;
import com.taobao.selvodor.business.in.ConsultPhoneListInData;
import com.taobao.selvodor.business.in.ConsultPrescriptionCompensateInfoInData;
import com.taobao.selvodor.business.in.ConsultPrescriptionInData;
import com.taobao.selvodor.business.in.ConsultRefuseInData;
import com.taobao.selvodor.business.in.ConsultToBeAnsweredListInData;
import com.taobao.selvodor.business.in.FamilyDoctorIncomeDetailInData;
import com.taobao.selvodor.business.in.FamilyDoctorIncomeInData;
import com.taobao.selvodor.business.in.FollowUpPlanInData;
import com.taobao.selvodor.business.in.FurtherConsultTimeSetInData;
import com.taobao.selvodor.business.in.MedicineRecommendInData;
import com.taobao.selvodor.business.in.MedicineRecommendSearchSuggestInData;
import com.taobao.selvodor.business.in.PatientInfoDetailInData;
import com.taobao.selvodor.business.in.PhoneConsultDetailInData;
import com.taobao.selvodor.business.in.PhoneConsultSummaryInData;
import com.taobao.selvodor.business.in.PrescribeExtensionJson;
import com.taobao.selvodor.business.in.PrescribeMedicineHistoryInData;
import com.taobao.selvodor.business.in.PrescribePatientInfoInData;
import com.taobao.selvodor.business.in.RecommendMedicineSendInData;
import com.taobao.selvodor.business.in.RegisterShortageDrugInData;
import com.taobao.selvodor.business.in.RevisitAssistCartInData;
import com.taobao.selvodor.business.in.RevisitRemindConfigInData;
import com.taobao.selvodor.business.in.SearchDiagnosisInData;
import com.taobao.selvodor.business.in.SupplementaryInfoInData;
import com.taobao.selvodor.business.in.UnionDrugInData;
import com.taobao.selvodor.business.in.VolunteerConsultPoolGrabInData;
import com.taobao.selvodor.business.in.VolunteerConsultPoolInData;
import com.taobao.selvodor.business.in.VolunteerConsultPoolUpdateCountInData;
import com.taobao.selvodor.business.out.AddMessageOutData;
import com.taobao.selvodor.business.out.AskPackageDetailOutData;
import com.taobao.selvodor.business.out.AskPackageListOutData;
import com.taobao.selvodor.business.out.CheckDiagnoseDrugMatchData;
import com.taobao.selvodor.business.out.CheckPrescriptionHelperOutData;
import com.taobao.selvodor.business.out.CheckPrescriptionMatchOutData;
import com.taobao.selvodor.business.out.CommonlyUsedDiagnosisOutData;
import com.taobao.selvodor.business.out.CommonlyUsedMedicineOutData;
import com.taobao.selvodor.business.out.ConfirmedMedicineHistoryListOutData;
import com.taobao.selvodor.business.out.ConsultDetailListOutData;
import com.taobao.selvodor.business.out.ConsultFollowUpDetailListOutData;
import com.taobao.selvodor.business.out.ConsultFollowUpDetailOutData;
import com.taobao.selvodor.business.out.ConsultFollowUpListOutData;
import com.taobao.selvodor.business.out.ConsultIncomeOutData;
import com.taobao.selvodor.business.out.ConsultPhoneListOutData;
import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.ConsultPrescriptionOutData;
import com.taobao.selvodor.business.out.ConsultRefuseOutData;
import com.taobao.selvodor.business.out.ConsultSelectTimeOutData;
import com.taobao.selvodor.business.out.ConsultToBeAnsweredListOutData;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.business.out.DoctorAnnouncementOutData;
import com.taobao.selvodor.business.out.DrugItemInfoList;
import com.taobao.selvodor.business.out.DrugSuggestListOutData;
import com.taobao.selvodor.business.out.FamilyDoctorIncomeDetailOutData;
import com.taobao.selvodor.business.out.FamilyDoctorIncomeOutData;
import com.taobao.selvodor.business.out.FollowUpPlanOutData;
import com.taobao.selvodor.business.out.FurtherConsultOutData;
import com.taobao.selvodor.business.out.LeftRoundsOutData;
import com.taobao.selvodor.business.out.MessageItem;
import com.taobao.selvodor.business.out.MessageTemplateOutData;
import com.taobao.selvodor.business.out.OcrResultOutData;
import com.taobao.selvodor.business.out.PatientInfoDetailOutData;
import com.taobao.selvodor.business.out.PayAndPhoneIncomeOutData;
import com.taobao.selvodor.business.out.PhoneConsultDetailOutData;
import com.taobao.selvodor.business.out.PrescribeMedicineHistoryOutData;
import com.taobao.selvodor.business.out.PrescriptionDrugCheckOutData;
import com.taobao.selvodor.business.out.PrescriptionHistoryOutData;
import com.taobao.selvodor.business.out.PrescriptionOutData;
import com.taobao.selvodor.business.out.RecommendMedicineListOutData;
import com.taobao.selvodor.business.out.RecommendMedicineSearchSuggestListOutData;
import com.taobao.selvodor.business.out.RegisterShortageDrugOutData;
import com.taobao.selvodor.business.out.RevisitAssistCartOutData;
import com.taobao.selvodor.business.out.RevisitRemindConfigOutData;
import com.taobao.selvodor.business.out.SearchDiagnosisOutData;
import com.taobao.selvodor.business.out.SearchDiagnosisSuggestOutData;
import com.taobao.selvodor.business.out.SearchPrescribePatientInfoTagOutData;
import com.taobao.selvodor.business.out.SearchPrescribePatientInfoTagSuggestOutData;
import com.taobao.selvodor.business.out.SearchShortageMedicineListOutData;
import com.taobao.selvodor.business.out.UnionDrugOutData;
import com.taobao.selvodor.business.out.VolunteerConsultPoolGrabOutData;
import com.taobao.selvodor.business.out.VolunteerConsultPoolOutData;
import com.taobao.selvodor.business.out.VolunteerConsultPoolUpdateCountOutData;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.List;

/**
 * 问诊中心接口
 */
public class ConsultBusiness extends BaseRemoteBusiness {
    /**
     * Each API_ string names a remote interface, and the int beside it is the request type passed
     * with that call. The ints are not unique across this class: 16 to 19 each appear twice, and
     * 5, 47, 57 and 66 each serve more than one method. Code that looks only at the int therefore
     * sees those calls as the same kind.
     */
    public static final String API_QUERY_CONSULT_TO_BE_ANSWERED_LIST = "mtop.briretec.doctor.wait.replies";// 待回复问诊列表
    /**
     * Type 1 goes with requestConsultToBeAnsweredList, whose reply is read into
     * ConsultToBeAnsweredListOutData.
     */
    public static final int REQUEST_TYPE_QUERY_CONSULT_TO_BE_ANSWERED_LIST = 1;
    public static final String API_REFUSE_TO_ANSWER_CONSULT = "mtop.briretec.alidoc.dialog.refuse";// 拒绝问诊
    /**
     * Type 2 marks the result of refuseToAnswerConsult, whose reply is read into
     * ConsultRefuseOutData.
     */
    public static final int REQUEST_TYPE_REFUSE_TO_ANSWER_CONSULT = 2;
    public static final String API_QUERY_CONSULT_DETAIL_LIST = "mtop.briretec.alidoc.dialog.get";// 问诊详情页面
    /**
     * Type 3 is sent by requestConsultDetailList, which also passes its in-data as the trailing
     * argument of startRequest.
     */
    public static final int REQUEST_TYPE_QUERY_CONSULT_DETAIL_LIST = 3;
    public static final String API_CREATE_ANSWER_CONSULT = "mtop.briretec.alidoc.dialog.create";// 创建问诊回复
    /**
     * Type 4 is sent by createConsultAnswer, whose reply is read into ConsultDetailListOutData,
     * the same class as the detail list, so a new answer comes back in the detail list's shape.
     */
    public static final int REQUEST_TYPE_CREATE_ANSWER_CONSULT = 4;
    /**
     * 已收入 未收入 已退款
     */
    public static final String API_REQUEST_ALREADY_INCOME = "mtop.briretec.my.hj.account.list";
    /**
     * The received and not-yet-received income lists make identical calls apart from the interface
     * name. The one difference is that requestAlreadyIncome also passes its in-data as the
     * trailing argument and requestWillIncome does not.
     */
    public static final String API_REQUEST_WILL_INCOME = "mtop.briretec.my.hj.unaccount.list";
    /**
     * Type 5 is shared by requestAlreadyIncome, requestWillIncome and requestPayAndPhoneIncome.
     * The last one reads into PayAndPhoneIncomeOutData instead of ConsultIncomeOutData, so code
     * handling type 5 cannot assume a single reply class.
     */
    public static final int REQUEST_TYPE_REQUEST_INCOME = 5;
    /**
     * This interface has no request type of its own and reports under type 5, together with both
     * income lists.
     */
    public static final String API_REQUEST_PAY_AND_PHONE_INCOME = "mtop.briretec.my.hj.account.month.list";
    /**
     * 家庭医生收入
     */
    public static final String API_REQUEST_FAMILY_DOCTOR_INCOME = "mtop.briretec.my.family.account.month.list";
    /**
     * Family doctor income has a list call (45) and a detail call (46), each with its own in-data
     * and out-data pair and each setting NEED_SESSION.
     */
    public static final int REQUEST_TYPE_FAMILY_DOCTOR_INCOME = 45;
    public static final String API_REQUEST_FAMILY_DOCTOR_INCOME_DETAIL = "mtop.briretec.my.family.account.month.detail.list";
    public static final int REQUEST_TYPE_FAMILY_DOCTOR_INCOME_DETAIL = 46;
    /**
     * 电话问诊列表
     */
    public static final String API_REQUEST_CONSULT_PHONE_LIST = "mtop.briretec.alidoc.serviceful.common.doctor.list";
    /**
     * Type 6 goes with requestConsultPhoneList, which posts at version 4.0 using the caller's
     * ConsultPhoneListInData.
     */
    public static final int REQUEST_TYPE_REQUEST_CONSULT_PHONE_LIST = 6;
    /**
     * 电话问诊详情
     */
    public static final String API_REQUEST_PHONE_CONSULT_DETAIL = "mtop.briretec.alidoc.serviceful.common.detail";
    /**
     * Type 7 goes with requestPhoneConsultDetailList, whose reply is read into
     * PhoneConsultDetailOutData.
     */
    public static final int REQUEST_TYPE_REQUEST_PHONE_CONSULT_DETAIL = 7;

    /**
     * 请求复诊时间段的状态
     */
    public static final String API_REQUEST_FURTHER_CONSULT_TIME_SEG = "mtop.node.briretec.alidoc.diagreview.timegap.get";
    /**
     * Types 8, 9 and 10 cover three calls: reading the selectable time segments, setting a revisit
     * time, and reading the time set for one session. Unlike most request types, these three drop
     * the REQUEST_TYPE_ prefix.
     */
    public static final int REQUEST_FURTHER_CONSULT_TIME_LIST = 8;
    /**
     * 设置复诊时间
     */
    public static final String API_SET_FURTHER_CONSULT_TIME = "mtop.node.briretec.alidoc.diagreview.create";
    public static final int SET_FURTHER_CONSULT_TIME = 9;
    /**
     * 获取设置的复诊时间
     */
    public static final String API_GET_FURTHER_CONSULT_TIME = "mtop.node.briretec.alidoc.diagreview.get";
    public static final int GET_FURTHER_CONSULT_TIME = 10;

    /**
     * 请求推荐药品搜索List
     */
    public static final String API_REQUEST_RECOMMEND_MEDICINE_SEARCH_LIST = "mtop.node.briretec.alidoc.medicines.getlist";
    public static final int REQUEST_TYPE_REQUEST_RECOMMEND_MEDICINE_SEARCH_LIST = 11;

    /**
     * 推荐药品发给患者
     */
    public static final String API_REQUEST_RECOMMEND_MEDICINE_SEND = "mtop.node.briretec.alidoc.dialog.create";
    /**
     * This interface string is identical to API_REMIND_PATIENT_SUPPLEMENTARY_INFO and
     * API_PHONE_CONSULT_SUMMARY. The three calls differ only by in-data class, the fields they
     * fill and their request types 12, 30 and 31.
     */
    public static final int REQUEST_TYPE_REQUEST_RECOMMEND_MEDICINE_SEND = 12;
    public static final int REQUEST_TYPE_REQUEST_RECOMMEND_MEDICINE_MESSAGE_SEND = 21;

    /**
     * 查询pdf体检报告
     */
    public static final String API_REQUEST_QUERY_PHYSICAL_REPORT_PDF = "mtop.selvodor.healtharchives.physical.getdetailinfo";
    /**
     * Type 13 goes with queryPhysicalReportPdf, which passes null where other methods pass a reply
     * class.
     */
    public static final int REQUEST_TYPE_QUERY_PHYSICAL_REPORT_PDF = 13;

    /**
     * 查询公告
     */
    public static final String API_QUERY_DORTOR_ANNOUNCEMENT = "mtop.health.medicalbase.doctor.info.get";
    /**
     * Type 14 goes with queryDoctorAnnouncement, whose reply is read into
     * DoctorAnnouncementOutData.
     */
    public static final int REQUEST_TYPE_QUERY_DORTOR_ANNOUNCEMENT = 14;

    /**
     * 发布公告
     */
    public static final String API_PUBLISH_DORTOR_ANNOUNCEMENT = "mtop.health.medicalbase.doctor.notice.update";
    /**
     * Type 15 goes with publishDoctorAnnouncement, which posts the doctor id and the text with no
     * reply class.
     */
    public static final int REQUEST_TYPE_PUBLISH_DORTOR_ANNOUNCEMENT = 15;

    /**
     * 拉新复诊，发送提示语接口
     */
    public static final String API_CONSULT_ADVISORY_PAID_CREATE_WARM_TIPS =
            "mtop.briretec.alidoc.dialog.createWarmTips";
    /**
     * Type 82 goes with sendWarmTips, which sends patient, doctor and session ids through
     * startRequest with no reply class.
     */
    public static final int REQUEST_API_CONSULT_ADVISORY_PAID_CREATE_WARM_TIPS = 82;

    /**
     * 意见回复消息
     */
    public static final String API_REQUEST_MESSAGE_LIST = "mtop.briretec.alidoc.followup.dialog.list.doctor";
    /**
     * Type 16 goes with requestMainMessageList. GET_MESSAGE_TEMPLATE_LIST further down holds the
     * same value 16.
     */
    public static final int REQUEST_TYPE_REQUEST_MESSAGE_LIST = 16;
    /**
     * 发送消息内容
     */
    public static final String API_SEND_CONSULT_MESSAGE_CONTENT = "mtop.briretec.alidoc.followup.dialog.create";
    /**
     * Type 20 goes with sendConsultMessageContent, which hands the session id to startPostRequest
     * as the trailing argument.
     */
    public static final int REQUEST_TYPE_SEND_CONSULT_MESSAGE_CONTEXT = 20;

    /**
     * 意见回复详情
     */
    public static final String API_REQUEST_FOLLOWUP_DETAIL_LIST = "mtop.briretec.alidoc.followup.dialog.fetch";
    /**
     * Type 17 goes with requestFollowItemList and has the same value as DELETE_MESSAGE_TEMPLATE.
     */
    public static final int REQUEST_TYPE_REQUEST_FOLLOWUP_DETAIL_LIST = 17;

    /**
     * 更新followup已读未读状态
     */
    public static final String API_UPDATE_MESSAGE_READ_STATUS = "mtop.briretec.alidoc.followup.readstatus.update";
    /**
     * Type 18 has the same value as EDIT_MESSAGE_TEMPLATE. This interface string equals
     * API_REQUEST_FOLLOWUP_READ_STATUS_UPDATE. updateFollowReadStatus takes rsType from its caller
     * under this type, while followReadStatusUpdate fixes rsType at "2" and uses type 25.
     */
    public static final int REQUEST_TYPE_UPDATE_MESSAGE_READ_STATUS = 18;

    /**
     * 开启，关闭意见回复服务
     */
    public static final String API_ITEM_CONSULT_MESSAGE_SWITCH_STATUS =
            "mtop.briretec.alidoc.followup.dialog.switch";
    /**
     * Type 19 goes with consultMessageStatusUpdate and has the same value as ADD_MESSAGE_TEMPLATE.
     */
    public static final int REQUEST_TYPE_ITEM_CONSULT_MESSAGE_SWITCH_STATUS = 19;
    /**
     * 获取治疗意见模版列表
     */
    public static final String API_GET_MESSAGE_TEMPLATE_LIST = "mtop.briretec.service.item.message.list";
    /**
     * The template list, delete, edit and add calls use 16, 17, 18 and 19, the same values as the
     * message list, follow-up detail, read-status and switch types above. Each of the four
     * template calls reads the doctor id from DoctorPrefs instead of taking it as a parameter.
     */
    public static final int GET_MESSAGE_TEMPLATE_LIST = 16;
    /**
     * 删除治疗意见模版
     */
    public static final String API_DELETE_MESSAGE_TEMPLATE = "mtop.briretec.service.item.message.delete";
    public static final int DELETE_MESSAGE_TEMPLATE = 17;

    /**
     * 编辑意见模版
     */
    public static final String API_EDIT_MESSAGE_TEMPLATE = "mtop.briretec.service.item.message.update";
    public static final int  EDIT_MESSAGE_TEMPLATE = 18;

    /**
     * 添加意见模版
     */
    public static final String API_ADD_MESSAGE_TEMPLATE = "mtop.briretec.service.item.message.add";
    public static final int  ADD_MESSAGE_TEMPLATE = 19;


    /**
     * 意见回复详情
     */
    public static final String API_REQUEST_CONSULT_MESSAGE_STATUS_DETAIL =
            "mtop.briretec.alidoc.followup.dialog.detail";
    /**
     * Type 23 goes with consultMessageStatusDetail, whose reply is read into
     * ConsultFollowUpDetailOutData.
     */
    public static final int REQUEST_TYPE_CONSULT_MESSAGE_STATUS_DETAIL = 23;

    /**
     * 删除follow item
     */
    public static final String API_REQUEST_MESSAGE_ITEM_DELETE = "mtop.briretec.alidoc.followup.record.delete";
    /**
     * Type 24 goes with deleteFollowItem.
     */
    public static final int REQUEST_TYPE_REQUEST_MESSAGE_ITEM_DELETE = 24;
    public static final int REQUEST_TYPE_MESSAGE_ITEM_DELETE = 22;

    /**
     * followup已读未读状态变更
     */
    public static final String API_REQUEST_FOLLOWUP_READ_STATUS_UPDATE =
            "mtop.briretec.alidoc.followup.readstatus.update";
    /**
     * Type 25 goes with followReadStatusUpdate, which fixes rsType at "2" and passes the session
     * id as the trailing argument.
     */
    public static final int REQUEST_TYPE_FOLLOWUP_READ_STATUS_UPDATE = 25;

    /**
     * 处方模板删除
     */
    public static final String API_COMMON_PRESCRIPTION_DELETE = "mtop.webmedical.revisitprescribe.delPrescriptionTemplate";
    /**
     * Type 26 goes with deletePrescription, whose reply is read as a plain String.
     */
    public static final int REQUEST_TYPE_API_COMMON_PRESCRIPTION_DELETE = 26;

    /**
     * 补充资料
     */
    public static final String API_REMIND_PATIENT_SUPPLEMENTARY_INFO = "mtop.node.briretec.alidoc.dialog.create";
    /**
     * Type 30 goes with remindPatientSupplementaryInfo, which posts a SupplementaryInfoInData to
     * the shared dialog interface.
     */
    public static final int REQUEST_TYPE_REMIND_PATIENT_SUPPLEMENTARY_INFO = 30;
    /**
     * 电话问诊关闭小结
     */
    public static final String API_PHONE_CONSULT_SUMMARY = "mtop.node.briretec.alidoc.dialog.create";
    /**
     * Type 31 goes with phoneConsultSummary, which posts a PhoneConsultSummaryInData to the same
     * shared dialog interface.
     */
    public static final int REQUEST_TYPE_PHONE_CONSULT_SUMMARY = 31;
    /**
     * 义诊池数据
     */
    public static final String API_VOLUNTEER_CONSULT_POOL = "mtop.briretec.yizheng.question.get";
    /**
     * The pool list (32), new-count update (33) and grab (34) calls all set NEED_SESSION and pass
     * their in-data as the trailing argument of startRequest. Their versions are 1.2, 1.2 and 2.0.
     */
    public static final int REQUEST_TYPE_VOLUNTEER_CONSULT_POOL = 32;
    /**
     * 义诊池更新消息数量
     */
    public static final String API_VOLUNTEER_CONSULT_POOL_UPDATE_COUNT = "mtop.briretec.yizheng.question.new";
    public static final int REQUEST_TYPE_VOLUNTEER_CONSULT_POOL_UPDATE_COUNT = 33;
    /**
     * 义诊池抢单
     */
    public static final String API_VOLUNTEER_CONSULT_POOL_GRAB= "mtop.briretec.yizheng.question.grab";
    public static final int REQUEST_TYPE_VOLUNTEER_CONSULT_POOL_GRAB = 34;
    /**
     * 确认用药推荐初始化列表
     */
    public static final String API_REQUEST_CONFIRMED_MEDICINE_HISTORY_LIST = "mtop.briretec.alidoc.followup.patient.drugs";
    /**
     * Type 35 goes with requestConfirmedMedicineHistory, whose reply is read into
     * ConfirmedMedicineHistoryListOutData.
     */
    public static final int REQUEST_TYPE_CONFIRMED_MEDICINE_HISTORY_LIST = 35;
    /**
     * 确认用药药品搜索联想列表
     */
    public static final String API_REQUEST_RECOMMEND_MEDICINE_SEARCH_SUGGEST_LIST = "mtop.briretec.framework.client.ebiz.search";
    /**
     * This string is the same interface as API_SEARCH_PRESCRIBE_PATIENT_INFO_TAG.
     * requestRecommendMedicineSearchSuggestList fills appId and a params map, while the tag
     * searches fill doctorId and a paging params map.
     */
    public static final int REQUEST_TYPE_RECOMMEND_MEDICINE_SEARCH_SUGGEST_LIST = 36;
    /**
     * 确认用药 推荐药品
     */
    public static final String API_CONFIRM_MEDICINE_SEND = "mtop.briretec.alidoc.dialog.preDrug";
    public static final int REQUEST_TYPE_CONFIRM_MEDICINE_SEND = 37;
    /**
     * 慢病处方搜索药品
     */
    public static final String API_SEARCH_PRESCRIBE_MEDICINE_LIST = "mtop.webmedical.revisit.recipe.drug.search";
    /**
     * Type 38 goes with searchPrescribeMedicineList, which posts version 3.0 of this search.
     */
    public static final int REQUEST_TYPE_SEARCH_PRESCRIBE_MEDICINE_LIST = 38;


    /**
     * 慢病处方发送
     */
    public static final String API_UPDATE_REVISIT_PRESCRIBE_SEND = "mtop.webmedical.revisitprescribe.save";
    /**
     * Type 57 comes back for sendRevisitPrescribe, which posts version 8.3 of this interface. It
     * also comes back for sendAskVisitPrescribe, which posts to API_UPDATE_ADVISORY_PAID_SEND but
     * reuses this request type.
     */
    public static final int REQUEST_TYPE_API_UPDATE_REVISIT_PRESCRIBE_SEND = 57;

    /**
     * 查询处方回传状态
     */
    public static final int REQUEST_TYPE_QUERY_PRESCRIBE_STATUS = 39;
    /**
     * 医生回传处方
     */
    public static final String API_RETURN_PRESCRIBE = "mtop.webmedical.prescription.returnPrescription";
    /**
     * Type 40 goes with returnPrescribe, which posts only the prescription number.
     */
    public static final int REQUEST_TYPE_RETURN_PRESCRIBE = 40;

    /**
     * 发送预置计划
     */
    public static final String API_SEND_FOLLOW_UP_PLAN = "mtop.briretec.rx.doctor.plan.send";
    /**
     * Type 92 goes with sendFollowUpPlan, whose reply is read into a generic JSONObject.
     */
    public static final int REQUEST_SEND_FOLLOW_UP_PLAN = 92;

    /**
     * 医生发送处方到推送处方
     * 药方发送
     */
    public static final String API_SEND_REVISIT_PRESCRIBE = "mtop.webmedical.prescription.sendPrescription";
    /**
     * Type 42 goes with sendPrescribe, which, like returnPrescribe, posts only rxNo.
     */
    public static final int REQUEST_TYPE_SEND_REVISIT_PRESCRIBE = 42;
    /**
     * 发Bunk单前置查询
     */
    public static final int REQUEST_TYPE_PREVIEW_REVISIT_PRESCRIBE = 44;
    /**
     * 重发处方
     */
    public static final String API_UPDATE_PRESCRIPTION_SEND_AGAIN = "mtop.briretec.revisit.prescription.send.again";
    /**
     * Type 59 goes with resendPrescription, which runs through startRequest at version 2.1.
     */
    public static final int REQUEST_TYPE_API_UPDATE_PRESCRIPTION_SEND_AGAIN = 59;
    /**
     * 复制并重开处方发送
     */
    public static final String API_COPY_AND_SEND_SAME_PRESCRIPTION = "mtop.webmedical.revisitprescribe.copyPrescription";
    /**
     * Type 60 goes with copyAndSendSamePrescription, which sends only rxNo and sessionId.
     */
    public static final int REQUEST_TYPE_API_COPY_AND_SEND_SAME_PRESCRIPTION = 60;

    /**
     * 搜索诊断项
     */
    public static final String API_SEARCH_DIAGNOSIS = "mtop.webmedical.doctor.operation.search.diagnose.get";
    /**
     * Type 47 is shared by searchDiagnosis and searchDiagnosisSuggest, which build the same
     * request and read it into different reply classes.
     */
    public static final int REQUEST_TYPE_SEARCH_DIAGNOSIS = 47;

    /**
     * 常用诊断项
     */
    public static final String API_COMMONLY_USED_DIAGNOSIS = "mtop.webmedical.doctor.operation.common.diagnose.get";
    /**
     * Type 48 goes with commonlyUsedDiagnosis.
     */
    public static final int REQUEST_TYPE_COMMONLY_USED_DIAGNOSIS = 48;

    /**
     * 常用药品查询
     */
    public static final String API_COMMONLY_USED_MEDICINE = "mtop.webmedical.revisit.prescription.common.drug.get";
    /**
     * Types 61, 62 and 63 cover reading, deleting and batch-adding common drugs.
     */
    public static final int REQUEST_TYPE_COMMONLY_USED_MEDICINE = 61;

    /**
     * 常用药品删除
     */
    public static final String API_DELETE_COMMONLY_USED_MEDICINE = "mtop.webmedical.revisit.prescription.common.drug.delete";
    public static final int REQUEST_TYPE_DELETE_COMMONLY_USED_MEDICINE = 62;

    /**
     * 常用药品增加
     */
    public static final String API_ADD_COMMONLY_USED_MEDICINE = "mtop.webmedical.revisit.prescription.common.drug.batchAdd";
    public static final int REQUEST_TYPE_ADD_COMMONLY_USED_MEDICINE = 63;

    /**
     * 查询患者推荐药品
     */
    public static final String API_REQUEST_PRESCRIBE_MEDICINE_HISTORY = "mtop.webmedical.revisit.prescription.recommend.drug.get";
    /**
     * Type 64 goes with requestPrescribeMedicineHistory, whose reply is read into
     * PrescribeMedicineHistoryOutData.
     */
    public static final int REQUEST_TYPE_REQUEST_PRESCRIBE_MEDICINE_HISTORY = 64;

    /**
     * 诊断和推荐用药的匹配情况
     */
    public static final String API_CHECK_DIAGNOSE_DRUG_MATCH = "mtop.webmedical.diagnosedrug.match.info.get";
    /**
     * Type 65 goes with checkDiagnoseDrugMatch, which logs its whole in-data as JSON before
     * posting.
     */
    public static final int REQUEST_TYPE_CHECK_DIAGNOSE_DRUG_MATCH = 65;

    /**
     * 慢病处方搜索诊断项
     */
    public static final String API_SEARCH_PRESCRIBE_PATIENT_INFO_TAG = "mtop.briretec.framework.client.ebiz.search";
    /**
     * Type 66 is shared by searchPrescribePatientInfoTag and searchPrescribePatientInfoTagSuggest.
     * Only their reply classes differ.
     */
    public static final int REQUEST_TYPE_SEARCH_PRESCRIBE_PATIENT_INFO_TAG = 66;

    /**
     * 借药申请
     */
    public static final String API_REGISTER_SHORTAGE_DRUG = "mtop.webmedical.revisitprescribe.drug.drugRegister";
    /**
     * Type 67 goes with registerShortageDrug.
     */
    public static final int REQUEST_TYPE_REGISTER_SHORTAGE_DRUG = 67;

    /**
     * 借药申请-- 查询缺货药品
     */
    public static final String API_SEARCH_SHORTAGE_DRUG = "mtop.webmedical.revisitprescribe.drug.drugSearch";
    /**
     * Type 68 goes with searchShortageDrug, which reuses MedicineRecommendInData as its input.
     */
    public static final int REQUEST_TYPE_SEARCH_SHORTAGE_DRUG = 68;

    /**
     * 质检系统
     */
    public static final String API_TRADE_OCR_CHECK = "mtop.briretec.trade.selvodor.hospital.ocr.check";//质检接口
    /**
     * Type 69 goes with ocrRecognition, whose reply is read into OcrResultOutData.
     */
    public static final int REQUEST_TYPE_TRADE_OCR_CHECK = 69;

    /**
     * 读取提醒配置
     */
    public static final String API_CONSULT_GET_REVISIT_REMIND_CONFIG = "mtop.webmedical.revisitprescribe.queryRemindConfig";
    /**
     * Type 85 goes with getRevisitRemindConfig, which posts at version 1.1.
     */
    public static final int REQUEST_API_CONSULT_GET_REVISIT_REMIND_CONFIG = 85;

    /**
     * 发送处方前风险校验
     */
    public static final String API_CHECK_PRESCRIPTION_MATCH = "mtop.briretec.alidoc.rx.doctor.riskcheck.yidiegu";
    /**
     * Type 84 goes with checkPrescriptionMatches, which logs its in-data before posting.
     */
    public static final int REQUEST_TYPE_CHECK_PRESCRIPTION_MATCH = 84;

    /**
     * 阿里健康 获取处方模板信息
     */
    public static final String API_COMMON_PRESCRIPTION_GET =
            "mtop.webmedical.revisitprescribe.getPrescriptionTemplate";
    /**
     * Type 81 goes with getPrescription, which reads one template into PrescriptionOutData at
     * version 3.0.
     */
    public static final int REQUEST_API_COMMON_PRESCRIPTION_GET = 81;

    /**
     * 处方校验
     */
    public static final String API_REVISIT_PRESCRIPTION_DRUG_CHECK =
            "mtop.webmedical.revisit.prescription.drug.check";
    /**
     * Type 80 goes with prescriptionDrugCheck, whose reply is read into
     * PrescriptionDrugCheckOutData.
     */
    public static final int REQUEST_REVISIT_PRESCRIPTION_DRUG_CHECK = 80;

    /**
     * 获取单品药品信息
     */
    public static final String API_GET_DRUG_ITEM =
            "mtop.webmedical.revisit.recipe.getDrugItem";
    /**
     * Type 83 goes with getDrugItem, whose reply is read into DrugItemInfoList.
     */
    public static final int REQUEST_API_GET_DRUG_ITEM = 83;

    /**
     * 加问剩余轮次
     */
    public static final String API_CONSULT_GET_LEFT_ROUNDS =
            "mtop.briretec.alidoc.addinquiry.leftrounds.doctor.get";
    /**
     * Type 86 goes with getLeftRounds, whose reply is read into LeftRoundsOutData.
     */
    public static final int REQUEST_API_CONSULT_GET_LEFT_ROUNDS = 86;

    /**
     * 患者列表
     */
    public static final String API_CONSULT_GET_INQUIRY_LIST =
            "mtop.briretec.alidoc.addInquiry.addInquiryList.getBySession";
    /**
     * Type 87 goes with getInquiryList, whose reply is read into AskPackageListOutData.
     */
    public static final int REQUEST_API_CONSULT_GET_INQUIRY_LIST = 87;

    /**
     * 加号详情
     */
    public static final String API_CONSULT_GET_ASK_PACKAGE_DETAIL =
            "mtop.briretec.serviceitem.add.question.detail.query";
    /**
     * Type 88 goes with getAskPackageConfigDetail, whose reply is read into
     * AskPackageDetailOutData.
     */
    public static final int REQUEST_API_CONSULT_GET_ASK_PACKAGE_DETAIL = 88;

    /**
     * 提交加号详情
     */
    public static final String API_REVISIT_ASSIST_CART_SEND =
            "mtop.briretec.alidoc.rx.doctor.revisitAssistCart.send";
    /**
     * Type 89 goes with sendRevisitAssistCart.
     */
    public static final int REQUEST_API_REVISIT_ASSIST_CART_SEND = 89;

    /**
     * This interface is read by getPrescribePatientInfo under type 53. The matching update
     * interface below is written by updatePrescribePatientInfo under type 55.
     */
    public static final String API_GET_PRESCRIBE_PATIENT_INFO =
            "mtop.webmedical.patientmanagement.patientinfoDetail.get4doctor";
    public static final int REQUEST_TYPE_API_GET_PRESCRIBE_PATIENT_INFO = 53;

    public static final String API_UPDATE_PRESCRIBE_PATIENT_INFO =
            "mtop.webmedical.patientmanage.patientinfoDetail.update4doctor";
    public static final int REQUEST_TYPE_API_UPDATE_PRESCRIBE_PATIENT_INFO = 55;


    /**
     * This interface is queried by requestPrescriptionCompensateInfo under type 54 through
     * startRequest.
     */
    public static final String API_GET_PRESCRIBE_COMPENSATE_INFO =
            "mtop.briretec.revisit.prescription.send.compensate.info";
    public static final int REQUEST_TYPE_API_GET_PRESCRIBE_COMPENSATE_INFO = 54;

    /**
     * 获取处方信息
     */
    public static final String API_GET_REVISIT_PRESCRIBE =
            "mtop.webmedical.revisitprescribe.prescribe";

    /**
     * This interface is queried by findPrescriptionByRxno under type 58, and its reply is read
     * into PrescriptionHistoryOutData.
     */
    public static final String API_GET_FIND_PRESCRIPTION_BY_RXNO =
            "mtop.webmedical.revisitprescribe.findPrescriptionByRxNo4Doctor";
    public static final int REQUEST_TYPE_API_GET_FIND_PRESCRIPTION_BY_RXNO = 58;

    /**
     * This interface has no request type of its own. sendAskVisitPrescribe posts to it with type
     * 57, the type of sendRevisitPrescribe.
     */
    public static final String API_UPDATE_ADVISORY_PAID_SEND = "mtop.webmedical.advisoryprescribe.save";

    public static final String API_UPDATE_PRESCRIPTION_TEMPLATE_SAVE_REQUEST =
            "mtop.webmedical.revisitprescribe.savePrescriptionTemplate";
    /**
     * Type 56 goes with saveCommonPrescribeTemplate, which posts with no reply class.
     */
    public static final int REQUEST_TYPE_API_UPDATE_PRESCRIPTION_TEMPLATE_SAVE_REQUEST = 56;


    public static final String API_QUERY_PRESCRIPTION_COMMON_TEMPLATE =
            "mtop.webmedical.revisitprescribe.queryPrescriptionTemplate";
    /**
     * The common template query (51) and the history template query (52) use the same in-data and
     * reply classes.
     */
    public static final int REQUEST_TYPE_API_QUERY_PRESCRIPTION_COMMON_TEMPLATE = 51;


    public static final String API_QUERY_PRESCRIPTION_HISTORY_TEMPLATE =
            "mtop.webmedical.revisitprescribe.findPrescriptionByDoctorId";
    public static final int REQUEST_TYPE_API_QUERY_PRESCRIPTION_HISTORY_TEMPLATE = 52;

    /**
     * Type 91 goes with queryFollowUpPlan, whose reply is read into FollowUpPlanOutData.
     */
    public static final String API_REVISIT_FOLLOW_UP_PLAN =
            "mtop.briretec.rx.doctor.plan.popup.window";
    public static final int REQUEST_API_CONSULT_FOLLOW_UP_PLAN =  91;

    /**
     * Type 90 goes with checkPrescriptionHelper, which logs its in-data before posting.
     */
    public static final String API_CHECK_PRESCRIPTION_HELPER =
            "mtop.briretec.safescenario.applyCheck";
    public static final int REQUEST_TYPE_CHECK_PRESCRIPTION_HELPER =  90;

    /**
     * 签署协议授权
     */
    public static final String API_SERVICE_ITEM_AGREEMENT_AUTH =
            "mtop.briretec.serviceitem.agreement.auth";
    /**
     * Type 93 goes with signLimitDrugAuth.
     */
    public static final int REQUEST_API_SERVICE_ITEM_AGREEMENT_AUTH = 93;

    /**
     * 查询用药建议
     */
    public static final String API_SERVICE_ITEM_DRUG_SUGGEST =
            "mtop.webmedical.advisory.prescription.alladvice";
    /**
     * Type 94 goes with queryDrugSuggest, which takes no arguments.
     */
    public static final int REQUEST_API_SERVICE_ITEM_DRUG_SUGGEST = 94;

    /**
     * 查询处方联合用药
     */
    public static final String API_SERVICE_PRESCRIPTION_UNION_DRUG =
            "mtop.webmedical.prescription.prescriptionUnionDrug";
    /**
     * Type 95 goes with queryUnionDrug.
     */
    public static final int REQUEST_API_SERVICE_PRESCRIPTION_UNION_DRUG = 95;

    /**
     * 获取单品药品信息
     * mtop.webmedical.revisit.recipe.getDrugItem
     */
    public RemoteRequest getDrugItem(String doctorId, String spuIds) {
        // spuIds travels as one string, so a caller that wants several items must join them first.
        // This method does not split or check the value.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_GET_DRUG_ITEM);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("spuIds", spuIds);
        inDataParams.addDataParam("doctorId", doctorId);
        return startRequest(inDataParams, DrugItemInfoList.class, REQUEST_API_GET_DRUG_ITEM);
    }

    /**
     * Unlike most senders here, this one goes through startRequest rather than startPostRequest.
     * It needs only the three ids and passes null for the reply class.
     */
    public RemoteRequest sendWarmTips(String doctorId, String patientUserId, String sessionId) {
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_CONSULT_ADVISORY_PAID_CREATE_WARM_TIPS);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("patientUserId", patientUserId);
        inDataParams.addDataParam("doctorId", doctorId);
        inDataParams.addDataParam("sessionId", sessionId);
        return startRequest(inDataParams, null,
                REQUEST_API_CONSULT_ADVISORY_PAID_CREATE_WARM_TIPS);
    }
    /**
     * 常用处方
     */
    public RemoteRequest getPrescription(String doctorId, String departId, String
            templateId, String categoryCode) {
        // Reads one prescription template. templateId and categoryCode pass through unchanged, and
        // the department id is sent next to the doctor id.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_COMMON_PRESCRIPTION_GET);
        inDataParams.setVERSION("3.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("departId", departId);
        inDataParams.addDataParam("doctorId", doctorId);
        inDataParams.addDataParam("templateId", templateId);
        inDataParams.addDataParam("categoryCode", categoryCode);
        return startRequest(inDataParams, PrescriptionOutData.class, REQUEST_API_COMMON_PRESCRIPTION_GET);
    }

    /**
     * Deletes a template chosen by doctor, department and template id. All three strings are sent
     * as given.
     */
    public RemoteRequest deletePrescription(String doctorId, String departId, String templateId) {
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_COMMON_PRESCRIPTION_DELETE);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("departId", departId);
        inDataParams.addDataParam("doctorId", doctorId);
        inDataParams.addDataParam("templateId", templateId);
        return startRequest(inDataParams, String.class, REQUEST_TYPE_API_COMMON_PRESCRIPTION_DELETE);
    }

    /**
     * 复诊前校验
     */
    public RemoteRequest prescriptionDrugCheck(String userId, String sessionId,
                                               String drugListJson) {
        // drugListJson must already be serialized JSON text, because this method adds it as a
        // plain string parameter. sendRevisitPrescribe, by contrast, takes typed item lists.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_REVISIT_PRESCRIPTION_DRUG_CHECK);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("sessionId", sessionId);
        inDataParams.addDataParam("userId", userId);
        inDataParams.addDataParam("drugListJson", drugListJson);
        return startRequest(inDataParams, PrescriptionDrugCheckOutData.class, REQUEST_REVISIT_PRESCRIPTION_DRUG_CHECK);
    }

    /**
     * 复制并重开处方
     * mtop.webmedical.revisitprescribe.copyPrescription
     */
    public RemoteRequest copyAndSendSamePrescription(String rxNo, String sessionId) {
        // Needs only the prescription number and the session. The request goes through
        // startRequest at version 1.0 with no reply class.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_COPY_AND_SEND_SAME_PRESCRIPTION);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("rxNo", rxNo);
        inDataParams.addDataParam("sessionId", sessionId);
        return startRequest(inDataParams, null,
                REQUEST_TYPE_API_COPY_AND_SEND_SAME_PRESCRIPTION);

    }

    /**
     * 重发处方
     * mtop.briretec.revisit.prescription.send.again
     */
    public RemoteRequest resendPrescription(String id, String sessionId, String userIndex,
                                            String cardType, String type) {
        // cardType is sent as a parameter and is also handed to startRequest as the trailing
        // argument, as other methods here do with their in-data or session id.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_UPDATE_PRESCRIPTION_SEND_AGAIN);
        inDataParams.setVERSION("2.1");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("id", id);
        inDataParams.addDataParam("userIndex", userIndex);
        inDataParams.addDataParam("sessionId", sessionId);
        inDataParams.addDataParam("cardType", cardType);
        inDataParams.addDataParam("type", type);
        return startRequest(inDataParams, null,
                REQUEST_TYPE_API_UPDATE_PRESCRIPTION_SEND_AGAIN, cardType);
    }

    /**
     * 根据处方编号查询历史处方
     */
    public RemoteRequest findPrescriptionByRxno(String rxNo, String categoryCode) {
        // Looks up a past prescription by rxNo. categoryCode is sent beside it, and version 3.0 is
        // requested.
        DianApiInData dataParams = new DianApiInData();
        dataParams.setAPI_NAME(API_GET_FIND_PRESCRIPTION_BY_RXNO);
        dataParams.setVERSION("3.0");
        dataParams.setNEED_ECODE(true);
        dataParams.addDataParam("rxNo", rxNo);
        dataParams.addDataParam("categoryCode", categoryCode);
        return startRequest(dataParams, PrescriptionHistoryOutData.class, REQUEST_TYPE_API_GET_FIND_PRESCRIPTION_BY_RXNO);
    }


    /**
     * The doctor parameter is not written into the in-data. Only doctorId is sent.
     */
    public RemoteRequest sendRevisitPrescribe(String doctor, String doctorId, String visitId,
                                              String sessionId, String userId, String patientId, String templateId,
                                              String rxNo, List<DiagnosisItem>
                                                      diagnoseInfoJson,
                                              List<ConsultPrescriptionDrugListItem> drugListJson
            , List<ConsultPrescriptionDrugListItem> assistTreatJson
            , boolean diagnoseDrugMatch, String beforeTime, String drugUseTime, String
                                                      revisitRemindTime, boolean saveForReprescription, String represcriptionId,
                                              boolean forceSave, String alertMessage, String riskLevel
            ) {
        // Builds the full prescription save as a typed CommonPrescribeTemplateSendInData instead
        // of addDataParam pairs. The diagnosis and drug lists therefore travel as structured
        // fields, and the whole object can be logged as JSON before it is posted.
        CommonPrescribeTemplateSendInData inDataParams = new CommonPrescribeTemplateSendInData();
        // useEverDrug is set to true on every call of this method. sendAskVisitPrescribe does not
        // set this field.
        inDataParams.useEverDrug = true;
        inDataParams.setAPI_NAME(API_UPDATE_REVISIT_PRESCRIBE_SEND);
        inDataParams.setVERSION("8.3");
        // beforeTime, revisitRemindTime and drugUseTime are copied as given. forceSave,
        // alertMessage and riskLevel carry the caller's answer to an earlier risk check back into
        // the save.
        inDataParams.beforeTime = beforeTime;
        inDataParams.revisitRemindTime = revisitRemindTime;
        inDataParams.drugUseTime = drugUseTime;
        inDataParams.forceSave = forceSave;
        inDataParams.alertMessage = alertMessage;
        inDataParams.riskLevel = riskLevel;
        inDataParams.setNEED_ECODE(true);
        inDataParams.doctorId = doctorId;
        inDataParams.templateId = templateId;
        inDataParams.diagnoseInfoJson = diagnoseInfoJson;
        // A null or empty drug list is left unassigned, so the field keeps whatever value the
        // in-data class starts with. For example, a list of 0 items is skipped and a list of 2
        // items is assigned. The same rule applies to assistTreatJson below.
        if (drugListJson != null && drugListJson.size() > 0) {
            inDataParams.drugListJson = drugListJson;
        }
        if (assistTreatJson != null && assistTreatJson.size() > 0) {
            inDataParams.assistTreatJson = assistTreatJson;
        }
        inDataParams.visitId = visitId;
        inDataParams.sessionId = sessionId;
        inDataParams.userId = userId;
        // uiend is given the same value as userId. sendAskVisitPrescribe instead takes uiend as
        // its own parameter and sets no userId.
        inDataParams.uiend = userId;
        inDataParams.patientId = patientId;
        inDataParams.rxNo = rxNo;
        inDataParams.diagnoseDrugMatch = diagnoseDrugMatch;
        // The re-prescription flag and the extension holding represcriptionId are set only when
        // the flag is true and the id is non-empty. A true flag with an empty id sends neither,
        // and the request goes out as an ordinary save.
        if (saveForReprescription && !TextUtils.isEmpty(represcriptionId)) {
            inDataParams.saveForReprescription = saveForReprescription;
            PrescribeExtensionJson prescribeExtensionJson = new PrescribeExtensionJson();
            prescribeExtensionJson.represcriptionId = represcriptionId;
            inDataParams.extensionJson = prescribeExtensionJson;
        }
        // The complete request, including patient and drug fields, is written to the log as JSON
        // under the tag sendRevisitPrescribe before it is posted.
        TaoLog2.info("sendRevisitPrescribe",
                JSON.toJSONString(inDataParams));
        // The reply is read as a generic fastjson JSONObject instead of a dedicated out-data
        // class.
        return startPostRequest(inDataParams, JSONObject.class,
                REQUEST_TYPE_API_UPDATE_REVISIT_PRESCRIBE_SEND);
    }

    public RemoteRequest sendAskVisitPrescribe(String doctor, String doctorId, String visitId,
                                               String sessionId, String uiend, String patientId, String templateId,
                                               String rxNo, List<DiagnosisItem>
                                                       diagnoseInfoJson,
                                               List<ConsultPrescriptionDrugListItem> drugListJson
            , List<ConsultPrescriptionDrugListItem> assistTreatJson
            , boolean diagnoseDrugMatch) {
        // Fills the diagnosis, drug and assist lists by the same rules as sendRevisitPrescribe. It
        // posts to the advisory interface at version 2.2, without the time, risk or
        // re-prescription fields.
        CommonPrescribeTemplateSendInData inDataParams = new CommonPrescribeTemplateSendInData();
        inDataParams.setAPI_NAME(API_UPDATE_ADVISORY_PAID_SEND);
        inDataParams.setVERSION("2.2");
        inDataParams.setNEED_ECODE(true);
        inDataParams.doctorId = doctorId;
        inDataParams.templateId = templateId;
        inDataParams.diagnoseInfoJson = diagnoseInfoJson;
        if (drugListJson != null && drugListJson.size() > 0) {
            inDataParams.drugListJson = drugListJson;
        }
        if (assistTreatJson != null && assistTreatJson.size() > 0) {
            inDataParams.assistTreatJson = assistTreatJson;
        }
        inDataParams.visitId = visitId;
        inDataParams.sessionId = sessionId;
        inDataParams.uiend = uiend;
        inDataParams.patientId = patientId;
        inDataParams.rxNo = rxNo;
        inDataParams.diagnoseDrugMatch = diagnoseDrugMatch;
        // The log tag here is also sendRevisitPrescribe, so entries from both send methods appear
        // under one tag.
        TaoLog2.info("sendRevisitPrescribe",
                JSON.toJSONString(inDataParams));
        // Results arrive under type 57, the same type as sendRevisitPrescribe, so the code
        // handling them must know which of the two sends it started.
        return startPostRequest(inDataParams, JSONObject.class,
                REQUEST_TYPE_API_UPDATE_REVISIT_PRESCRIBE_SEND);
    }

    public RemoteRequest saveCommonPrescribeTemplate(String doctorId, String departId,
                                                     String templateId, List<DiagnosisItem> diagnoseListJson,
                                                     List<ConsultPrescriptionDrugListItem>
                                                             drugListJson) {
        // Saves a template. diagnoseListJson is assigned even when null or empty, while
        // drugListJson is assigned only when it holds at least one item.
        CommonPrescribeTemplateSaveInData inDataParams = new CommonPrescribeTemplateSaveInData();
        inDataParams.setAPI_NAME(API_UPDATE_PRESCRIPTION_TEMPLATE_SAVE_REQUEST);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.doctorId = doctorId;
        inDataParams.departId = departId;
        inDataParams.templateId = templateId;
        inDataParams.diagnoseListJson = diagnoseListJson;
        if (drugListJson != null && drugListJson.size() > 0) {
            inDataParams.drugListJson = drugListJson;
        }
        return startPostRequest(inDataParams, null,
                REQUEST_TYPE_API_UPDATE_PRESCRIPTION_TEMPLATE_SAVE_REQUEST);
    }


    /**
     * 补充患者档案信息
     */
    public RemoteRequest updatePrescribePatientInfo(PrescribePatientInfoInData inDataParams) {
        // The caller's object is itself the request: the name, version and flag are set on it.
        inDataParams.setAPI_NAME(API_UPDATE_PRESCRIBE_PATIENT_INFO);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        // Each of the four DTO getters is serialized with fastjson into its matching Json string
        // field, so the structured parts are sent as text. The DTOs must be filled before this
        // call, because changes made afterwards are not serialized again.
        inDataParams.setProblemHistoryJson(JSON.toJSONString(inDataParams.getProblemHistoryDTO()));
        inDataParams.setGuoMinDetailJson(JSON.toJSONString(inDataParams.getGuoMinDetailDTO()));
        inDataParams.setGeneticDiseaseJson(JSON.toJSONString(inDataParams.getGeneticDiseaseDTO()));
        inDataParams.setConfirmDiseaseJson(JSON.toJSONString(inDataParams.getConfirmDiseaseDTO()));
        // Posted with no reply class under type 55.
        return startPostRequest(inDataParams, null,
                REQUEST_TYPE_API_UPDATE_PRESCRIBE_PATIENT_INFO);
    }

    /**
     * 查询续方规则
     */
    public RemoteRequest requestPrescriptionCompensateInfo(String sessionId, String patientUserId,
                                                           String type) {
        // The three arguments are copied into public fields of a new in-data. The request goes
        // through startRequest with no reply class.
        ConsultPrescriptionCompensateInfoInData inDataParams =
                new ConsultPrescriptionCompensateInfoInData();
        inDataParams.setAPI_NAME(API_GET_PRESCRIBE_COMPENSATE_INFO);
        inDataParams.setVERSION("2.1");
        inDataParams.setNEED_ECODE(true);
        inDataParams.patientUserId = patientUserId;
        inDataParams.sessionId = sessionId;
        inDataParams.type = type;
        return startRequest(inDataParams, null,
                REQUEST_TYPE_API_GET_PRESCRIBE_COMPENSATE_INFO);
    }

    public RemoteRequest requestQueryPrescriptionCommonTemplate(ConsultPrescriptionInData
                                                                        inDataParams) {
        // The caller's ConsultPrescriptionInData is used as it is, and only the name, version 3.0
        // and flag are stamped on it.
        inDataParams.setAPI_NAME(API_QUERY_PRESCRIPTION_COMMON_TEMPLATE);
        inDataParams.setVERSION("3.0");
        inDataParams.setNEED_ECODE(true);
        return startRequest(inDataParams, ConsultPrescriptionOutData.class,
                REQUEST_TYPE_API_QUERY_PRESCRIPTION_COMMON_TEMPLATE);

    }


    /**
     * 处方历史模版
     */
    public RemoteRequest requestQueryPrescriptionHistoryTemplate(ConsultPrescriptionInData
                                                                         inDataParams) {
        // Uses the same in-data and reply class as the common template query, and differs only by
        // interface and by type 52 instead of 51. One object reused for both calls carries
        // whichever API name was set last.
        inDataParams.setAPI_NAME(API_QUERY_PRESCRIPTION_HISTORY_TEMPLATE);
        inDataParams.setVERSION("3.0");
        inDataParams.setNEED_ECODE(true);
        return startRequest(inDataParams, ConsultPrescriptionOutData.class,
                REQUEST_TYPE_API_QUERY_PRESCRIPTION_HISTORY_TEMPLATE);
    }

    /**
     * 获取待回复问诊列表
     *
     * @param doctorId 医生Id
     * @param pageNum 当前页码
     * @param pageSize 页面Size
     */
    public RemoteRequest requestConsultToBeAnsweredList(String doctorId, int pageNum, int pageSize) {
        // pageNum and pageSize are copied unchecked into the typed in-data next to the doctor id.
        ConsultToBeAnsweredListInData inDataParams = new ConsultToBeAnsweredListInData();
        inDataParams.setAPI_NAME(API_QUERY_CONSULT_TO_BE_ANSWERED_LIST);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.doctorId = doctorId;
        inDataParams.pageNum = pageNum;
        inDataParams.pageSize = pageSize;
        return startRequest(inDataParams, ConsultToBeAnsweredListOutData.class,
                REQUEST_TYPE_QUERY_CONSULT_TO_BE_ANSWERED_LIST);
    }


    /**
     * 拒绝问诊
     */
    public RemoteRequest refuseToAnswerConsult(String patientUserId, String content,
                                               String sessionId, String bizType) {
        // bizType is set only when non-empty, so a null or empty argument leaves the in-data field
        // as its class initializes it.
        ConsultRefuseInData inDataParams = new ConsultRefuseInData();
        inDataParams.setAPI_NAME(API_REFUSE_TO_ANSWER_CONSULT);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.patientUserId = patientUserId;
        inDataParams.content = content;
        inDataParams.sessionId = sessionId;
        if (!TextUtils.isEmpty(bizType)) {
            inDataParams.bizType = bizType;
        }
        return startRequest(inDataParams, ConsultRefuseOutData.class,
                REQUEST_TYPE_REFUSE_TO_ANSWER_CONSULT);
    }


    /**
     * 问诊详情列表
     */
    public RemoteRequest requestConsultDetailList(ConsultDetailListInData inDataParams,
                                                  String sessionId, long userIndexId, int mergeType) {

        // sessionId, userIndexId and mergeType are written onto the caller's in-data, overwriting
        // any values it held. The same object is then passed as the trailing argument of
        // startRequest.
        inDataParams.setAPI_NAME(API_QUERY_CONSULT_DETAIL_LIST);
        inDataParams.setVERSION("5.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.sessionId = sessionId;
        inDataParams.userIndexId = userIndexId;
        inDataParams.mergeType = mergeType;
        return startRequest(inDataParams, ConsultDetailListOutData.class,
                REQUEST_TYPE_QUERY_CONSULT_DETAIL_LIST, inDataParams);
    }

    /**
     * 创建问诊回复
     */
    public RemoteRequest createConsultAnswer(ConsultAnswerContent consultAnswerContent,
                                             String sessionId, long patientUserId) {

        // The structured ConsultAnswerContent is serialized with fastjson into the content string,
        // so the answer travels as JSON text inside one field. The patient user id is passed as a
        // long.
        ConsultAnswerInData inDataParams = new ConsultAnswerInData();
        inDataParams.setAPI_NAME(API_CREATE_ANSWER_CONSULT);
        inDataParams.setVERSION("3.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.sessionId = sessionId;
        inDataParams.patientUserId = patientUserId;
        inDataParams.content = com.alibaba.fastjson.JSON.toJSONString(consultAnswerContent);
        return startPostRequest(inDataParams, ConsultDetailListOutData.class,
                REQUEST_TYPE_CREATE_ANSWER_CONSULT);
    }

    /**
     * 电话复诊详情
     */
    public RemoteRequest requestPhoneConsultDetailList(PhoneConsultDetailInData inDataParams) {
        // The caller's PhoneConsultDetailInData is stamped with version 3.0 and sent through
        // startRequest.
        inDataParams.setAPI_NAME(API_REQUEST_PHONE_CONSULT_DETAIL);
        inDataParams.setVERSION("3.0");
        inDataParams.setNEED_ECODE(true);
        return startRequest(inDataParams, PhoneConsultDetailOutData.class,
                REQUEST_TYPE_REQUEST_PHONE_CONSULT_DETAIL);
    }

    /**
     * 意见回复列表
     */
    public RemoteRequest requestMainMessageList(ConsultFollowUpInData inDataParams) {
        // The caller's ConsultFollowUpInData is posted as it is, and the reply is read into
        // ConsultFollowUpListOutData.
        inDataParams.setAPI_NAME(API_REQUEST_MESSAGE_LIST);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);

        return startPostRequest(inDataParams, ConsultFollowUpListOutData.class,
                REQUEST_TYPE_REQUEST_MESSAGE_LIST);
    }

    /**
     * 已经收入
     */
    public RemoteRequest requestAlreadyIncome(ConsultIncomeInData inDataParams) {
        // The income calls set NEED_SESSION as well as NEED_ECODE. This one also passes its
        // in-data as the trailing argument.
        inDataParams.setAPI_NAME(API_REQUEST_ALREADY_INCOME);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.setNEED_SESSION(true);
        return startRequest(inDataParams, ConsultIncomeOutData.class,
                REQUEST_TYPE_REQUEST_INCOME, inDataParams);
    }

    /**
     * 未收入
     */
    public RemoteRequest requestWillIncome(ConsultIncomeInData inDataParams) {
        // Same request as requestAlreadyIncome except for the interface name and the missing
        // trailing argument.
        inDataParams.setAPI_NAME(API_REQUEST_WILL_INCOME);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.setNEED_SESSION(true);
        return startRequest(inDataParams, ConsultIncomeOutData.class, REQUEST_TYPE_REQUEST_INCOME);
    }

    /**
     * 应付款和复诊 收入
     */
    public RemoteRequest requestPayAndPhoneIncome(ConsultIncomeInData inDataParams) {
        // Posts version 1.0 under the shared income type 5, but reads into
        // PayAndPhoneIncomeOutData.
        inDataParams.setAPI_NAME(API_REQUEST_PAY_AND_PHONE_INCOME);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.setNEED_SESSION(true);
        return startRequest(inDataParams, PayAndPhoneIncomeOutData.class,
                REQUEST_TYPE_REQUEST_INCOME);
    }

    /**
     * 家庭医生
     */
    public RemoteRequest requestFamilyDoctorIncome(FamilyDoctorIncomeInData inDataParams) {
        // The caller's FamilyDoctorIncomeInData is stamped with version 2.0 and the session flag.
        inDataParams.setAPI_NAME(API_REQUEST_FAMILY_DOCTOR_INCOME);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.setNEED_SESSION(true);
        return startRequest(inDataParams, FamilyDoctorIncomeOutData.class,
                REQUEST_TYPE_FAMILY_DOCTOR_INCOME);
    }

    /**
     * 家庭医生
     */
    public RemoteRequest requestFamilyDoctorIncomeDetail(
            FamilyDoctorIncomeDetailInData inDataParams) {
        // The detail call mirrors the list call, with its own in-data and out-data classes and
        // type 46.
        inDataParams.setAPI_NAME(API_REQUEST_FAMILY_DOCTOR_INCOME_DETAIL);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.setNEED_SESSION(true);
        return startRequest(inDataParams, FamilyDoctorIncomeDetailOutData.class,
                REQUEST_TYPE_FAMILY_DOCTOR_INCOME_DETAIL);
    }


    /**
     * 电话问诊列表
     */
    public RemoteRequest requestConsultPhoneList(ConsultPhoneListInData inDataParams) {
        // The caller's ConsultPhoneListInData is posted at version 4.0, and the reply is read into
        // ConsultPhoneListOutData.
        inDataParams.setAPI_NAME(API_REQUEST_CONSULT_PHONE_LIST);
        inDataParams.setVERSION("4.0");
        inDataParams.setNEED_ECODE(true);

        return startPostRequest(inDataParams, ConsultPhoneListOutData.class,
                REQUEST_TYPE_REQUEST_CONSULT_PHONE_LIST);
    }

    /**
     * 补充患者资料
     */
    public RemoteRequest remindPatientSupplementaryInfo(String patientUserId, String content,
                                                        String sessionId) {
        // rsType is fixed at 2 and bizType at advisory_telephone, the same pair
        // phoneConsultSummary uses. Because the interface string is also shared, only the in-data
        // class and request type 30 versus 31 set these two calls apart.
        SupplementaryInfoInData inDataParams = new SupplementaryInfoInData();
        inDataParams.setAPI_NAME(API_REMIND_PATIENT_SUPPLEMENTARY_INFO);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.setNEED_SESSION(true);
        inDataParams.patientUserId = patientUserId;
        inDataParams.sessionId = sessionId;
        inDataParams.content = content;
        inDataParams.rsType = 2;
        inDataParams.bizType = "advisory_telephone";

        return startPostRequest(inDataParams, null, REQUEST_TYPE_REMIND_PATIENT_SUPPLEMENTARY_INFO);
    }

    /**
     * 电话问诊小结
     */
    public RemoteRequest phoneConsultSummary(String patientUserId, String content,
                                             String sessionId) {
        // Same three arguments and fixed rsType and bizType as remindPatientSupplementaryInfo, but
        // filled into a PhoneConsultSummaryInData and reported as type 31.
        PhoneConsultSummaryInData inDataParams = new PhoneConsultSummaryInData();
        inDataParams.setAPI_NAME(API_PHONE_CONSULT_SUMMARY);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.setNEED_SESSION(true);
        inDataParams.patientUserId = patientUserId;
        inDataParams.sessionId = sessionId;
        inDataParams.content = content;
        inDataParams.rsType = 2;
        inDataParams.bizType = "advisory_telephone";

        return startPostRequest(inDataParams, null, REQUEST_TYPE_PHONE_CONSULT_SUMMARY);
    }

    /**
     * 推荐药品名称list
     */
    public RemoteRequest requestRecommendMedicineSearchList(MedicineRecommendInData inDataParams) {
        // The keyword field is read at this point and added as a data parameter named keyWord, so
        // the field must be set before the call. The field itself is not cleared.
        inDataParams.setAPI_NAME(API_REQUEST_RECOMMEND_MEDICINE_SEARCH_LIST);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("keyWord", inDataParams.keyword);
        return startPostRequest(inDataParams, RecommendMedicineListOutData.class,
                REQUEST_TYPE_REQUEST_RECOMMEND_MEDICINE_SEARCH_LIST);
    }

    /**
     * 确认用药初始化药品数据
     */
    public RemoteRequest requestConfirmedMedicineHistory(
            ConfirmedMedicineHistoryInData inDataParams) {
        inDataParams.setAPI_NAME(API_REQUEST_CONFIRMED_MEDICINE_HISTORY_LIST);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        return startPostRequest(inDataParams, ConfirmedMedicineHistoryListOutData.class,
                REQUEST_TYPE_CONFIRMED_MEDICINE_HISTORY_LIST);
    }

    /**
     * 推荐药品名称联想词
     */
    public RemoteRequest requestRecommendMedicineSearchSuggestList(
            MedicineRecommendSearchSuggestInData inDataParams) {
        // A new params map replaces any existing one on each call. It holds the keyword under
        // query and a fixed subId, and appId is fixed as well. The keyword field must be set
        // before the call.
        inDataParams.setAPI_NAME(API_REQUEST_RECOMMEND_MEDICINE_SEARCH_SUGGEST_LIST);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.appId = "drug_second_data_suggest_dag";
        inDataParams.params = new HashMap<>();
        inDataParams.params.put("query", inDataParams.keyword);
        inDataParams.params.put("subId", "drug_second_data_dag");
        return startPostRequest(inDataParams, RecommendMedicineSearchSuggestListOutData.class,
                REQUEST_TYPE_RECOMMEND_MEDICINE_SEARCH_SUGGEST_LIST);
    }

    /**
     * 推荐药品名称搜索
     */
    public RemoteRequest searchPrescribeMedicineList(MedicineRecommendInData inDataParams) {
        // Uses the same MedicineRecommendInData as the search list above, but at version 3.0 and
        // without copying the keyword into a keyWord parameter.
        inDataParams.setAPI_NAME(API_SEARCH_PRESCRIBE_MEDICINE_LIST);
        inDataParams.setVERSION("3.0");
        inDataParams.setNEED_ECODE(true);
        return startPostRequest(inDataParams, RecommendMedicineListOutData.class,
                REQUEST_TYPE_SEARCH_PRESCRIBE_MEDICINE_LIST);
    }

    /**
     * 发送慢病处方
     */
    public RemoteRequest sendPrescribe(String rxNo) {
        // Only the prescription number is posted, with no reply class.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_SEND_REVISIT_PRESCRIBE);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("rxNo", rxNo);
        return startPostRequest(inDataParams, null,
                REQUEST_TYPE_SEND_REVISIT_PRESCRIBE);
    }


    /**
     * 退回处方
     */
    public RemoteRequest returnPrescribe(String rxNo) {
        // Posts the same single rxNo parameter as sendPrescribe, but to the return interface under
        // type 40.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_RETURN_PRESCRIBE);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("rxNo", rxNo);
        return startPostRequest(inDataParams, null, REQUEST_TYPE_RETURN_PRESCRIBE);
    }

    /**
     * 获取用户复诊时间段状态
     */
    public RemoteRequest requestFurtherConsultTimeList() {
        // Takes no input. An in-data carrying only the name, version and flag is posted, and the
        // segments are read into ConsultSelectTimeOutData.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_REQUEST_FURTHER_CONSULT_TIME_SEG);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        return startPostRequest(inDataParams, ConsultSelectTimeOutData.class,
                REQUEST_FURTHER_CONSULT_TIME_LIST);
    }

    /**
     * 设置用户复诊时间
     */
    public RemoteRequest setFurtherConsultTime(FurtherConsultTimeSetInData inDataParams) {
        // The caller's FurtherConsultTimeSetInData carries the chosen time. The reply class is
        // null.
        inDataParams.setAPI_NAME(API_SET_FURTHER_CONSULT_TIME);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        return startPostRequest(inDataParams, null, SET_FURTHER_CONSULT_TIME);
    }

    /**
     * 查询患者复诊时间段
     */
    public RemoteRequest requestPatientFurtherConsultTime(String sessionId) {
        // Reads the time already set for one session. The only data parameter is sessionId.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.addDataParam("sessionId", sessionId);
        inDataParams.setAPI_NAME(API_GET_FURTHER_CONSULT_TIME);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        return startPostRequest(inDataParams, FurtherConsultOutData.class, GET_FURTHER_CONSULT_TIME);
    }

    /**
     * 推荐药品发送给病人
     */
    public RemoteRequest recommendMedicineSend(RecommendMedicineSendInData inDataParams) {
        // The caller's in-data is posted and also passed as the trailing argument, with no reply
        // class.
        inDataParams.setAPI_NAME(API_REQUEST_RECOMMEND_MEDICINE_SEND);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        return startPostRequest(inDataParams, null, REQUEST_TYPE_REQUEST_RECOMMEND_MEDICINE_SEND,
                inDataParams);
    }

    /**
     * 查询pdf体检报告
     */
    public RemoteRequest queryPhysicalReportPdf(String physicalReportId, String paramsData) {
        // physicalReportId and paramsData are sent as given, and paramsData passes through as an
        // opaque string.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_REQUEST_QUERY_PHYSICAL_REPORT_PDF);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("physicalReportId", physicalReportId);
        inDataParams.addDataParam("paramsData", paramsData);
        return startPostRequest(inDataParams, null, REQUEST_TYPE_QUERY_PHYSICAL_REPORT_PDF);
    }

    /**
     * 查询公告
     */
    public RemoteRequest queryDoctorAnnouncement(String doctorId) {
        // Looks up the notice by doctor id, and the reply is read into DoctorAnnouncementOutData.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_QUERY_DORTOR_ANNOUNCEMENT);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("doctorId", doctorId);
        return startPostRequest(inDataParams, DoctorAnnouncementOutData.class,
                REQUEST_TYPE_QUERY_DORTOR_ANNOUNCEMENT);
    }

    /**
     * Only ossKey and a fixed bizType are sent, and the reply is read into OcrResultOutData under
     * type 69.
     */
    public RemoteRequest ocrRecognition(String ossKey) {
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_TRADE_OCR_CHECK);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("ossKey", ossKey);
        inDataParams.addDataParam("bizType", "ali.health.webmedical");
        return startPostRequest(inDataParams, OcrResultOutData.class,
                REQUEST_TYPE_TRADE_OCR_CHECK);
    }

    /**
     * 发布公告
     */
    public RemoteRequest publishDoctorAnnouncement(String doctorId, String announcement) {
        // The announcement text is sent under the parameter name notice, next to doctorId.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_PUBLISH_DORTOR_ANNOUNCEMENT);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("doctorId", doctorId);
        inDataParams.addDataParam("notice", announcement);
        return startPostRequest(inDataParams, null, REQUEST_TYPE_PUBLISH_DORTOR_ANNOUNCEMENT);
    }

    /**
     * 发送消息内容
     */
    public RemoteRequest sendConsultMessageContent(String doctorId, String desFollowUpId,
                                                   String content, String sessionId) {
        // desFollowUpId is sent as followUpId, and rsType is fixed at "2". sessionId is not sent
        // as a parameter but is handed to startPostRequest as the trailing argument.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_SEND_CONSULT_MESSAGE_CONTENT);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("content", content);
        inDataParams.addDataParam("doctorId", doctorId);
        inDataParams.addDataParam("followUpId", desFollowUpId);
        inDataParams.addDataParam("rsType", "2");
        return startPostRequest(inDataParams, null, REQUEST_TYPE_SEND_CONSULT_MESSAGE_CONTEXT,
                sessionId);
    }

    /**
     * 获取常用意见列表
     */
    public RemoteRequest getMessageTemplateList() {
        // The doctor id comes from the DoctorPrefs singleton, so this must run after that id is
        // stored. The same openRapMock call with the same argument appears in each of the four
        // template methods.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.addDataParam("doctorId", DoctorPrefs.getInstance().getDoctorId());
        inDataParams.setAPI_NAME(API_GET_MESSAGE_TEMPLATE_LIST);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.openRapMock("2287");
        return startPostRequest(inDataParams, MessageTemplateOutData.class,
                GET_MESSAGE_TEMPLATE_LIST);
    }

    /**
     * 删除常用意见列表
     */
    public RemoteRequest deleteMessageTemplate(String messageId) {
        // The message is identified only by messageId plus the stored doctor id. The reply is read
        // into MessageTemplateOutData, the same class as the list call.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.addDataParam("doctorId", DoctorPrefs.getInstance().getDoctorId());
        inDataParams.addDataParam("messageId", messageId);
        inDataParams.setAPI_NAME(API_DELETE_MESSAGE_TEMPLATE);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.openRapMock("2287");
        return startPostRequest(inDataParams, MessageTemplateOutData.class,
                DELETE_MESSAGE_TEMPLATE);
    }

    /**
     * 编辑常用意见列表
     */
    public RemoteRequest editMessageTemplate(MessageItem inDataParams) {
        // The MessageItem passed in is itself the request: the doctor id, name, version and flag
        // are added onto it, so this call changes the caller's object.
        inDataParams.addDataParam("doctorId", DoctorPrefs.getInstance().getDoctorId());
        inDataParams.setAPI_NAME(API_EDIT_MESSAGE_TEMPLATE);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.openRapMock("2287");
        return startPostRequest(inDataParams, MessageTemplateOutData.class, EDIT_MESSAGE_TEMPLATE);
    }

    /**
     * 添加常用意见列表
     */
    public RemoteRequest addMessageTemplate(String messgae) {
        // The parameter spelled messgae is sent under the key message, and the reply is read into
        // AddMessageOutData.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.addDataParam("message", messgae);
        inDataParams.addDataParam("doctorId", DoctorPrefs.getInstance().getDoctorId());
        inDataParams.setAPI_NAME(API_ADD_MESSAGE_TEMPLATE);
        inDataParams.setVERSION("2.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.openRapMock("2287");
        return startPostRequest(inDataParams, AddMessageOutData.class, ADD_MESSAGE_TEMPLATE);
    }


    /**
     * 意见回复
     */
    public RemoteRequest consultMessageStatusDetail(String followUpId, String doctorId,
                                                    String rsType) {
        // rsType is taken from the caller here, unlike deleteFollowItem and
        // followReadStatusUpdate, which fix it at "2".
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.addDataParam("followUpId", followUpId);
        inDataParams.addDataParam("doctorId", doctorId);
        inDataParams.addDataParam("rsType", rsType);
        inDataParams.setAPI_NAME(API_REQUEST_CONSULT_MESSAGE_STATUS_DETAIL);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        return startPostRequest(inDataParams, ConsultFollowUpDetailOutData.class,
                REQUEST_TYPE_CONSULT_MESSAGE_STATUS_DETAIL);
    }

    /**
     * 退出服务，开启服务
     */
    public RemoteRequest consultMessageStatusUpdate(String followUpId, String doctorId,
                                                    String status) {
        // status is sent as a parameter and also passed again as the trailing argument of
        // startPostRequest.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_ITEM_CONSULT_MESSAGE_SWITCH_STATUS);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("doctorId", doctorId);
        inDataParams.addDataParam("status", status);
        inDataParams.addDataParam("followUpId", followUpId);
        return startPostRequest(inDataParams, null, REQUEST_TYPE_ITEM_CONSULT_MESSAGE_SWITCH_STATUS,
                status);
    }

    /**
     * 更新item的已读未读状态
     */
    public RemoteRequest updateFollowReadStatus(String doctorId, String sessionId, String rsType) {
        // Same interface string as followReadStatusUpdate, but rsType comes from the caller and no
        // trailing argument is passed.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_UPDATE_MESSAGE_READ_STATUS);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("doctorId", doctorId);
        inDataParams.addDataParam("sessionId", sessionId);
        inDataParams.addDataParam("rsType", rsType);
        return startPostRequest(inDataParams, null, REQUEST_TYPE_UPDATE_MESSAGE_READ_STATUS);
    }

    /**
     * 删除意见
     */
    public RemoteRequest deleteFollowItem(String doctorId, String sessionId) {
        // Deletion is keyed by doctor and session, with rsType fixed at "2". The session id is
        // also passed as the trailing argument.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_REQUEST_MESSAGE_ITEM_DELETE);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("doctorId", doctorId);
        inDataParams.addDataParam("sessionId", sessionId);
        inDataParams.addDataParam("rsType", "2");
        return startPostRequest(inDataParams, null, REQUEST_TYPE_REQUEST_MESSAGE_ITEM_DELETE,
                sessionId);
    }

    /**
     * 意见回复详情列表
     */
    public RemoteRequest requestFollowItemList(String followUpId, int fetchType, long lastTimeStamp
            , int pageSize, int indexPath) {
        // Builds a typed in-data with the stored doctor id. fetchType, lastTimeStamp and pageSize
        // are copied as given.
        ConsultFollowUpDetailListInData inDataParams = new ConsultFollowUpDetailListInData();
        inDataParams.doctorId = DoctorPrefs.getInstance().getDoctorId();
        inDataParams.fetchType = fetchType;
        inDataParams.pageSize = pageSize;
        inDataParams.lastTimeStamp = lastTimeStamp;
        inDataParams.followUpId = followUpId;
        inDataParams.setAPI_NAME(API_REQUEST_FOLLOWUP_DETAIL_LIST);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        // indexPath is not sent to the server. It is only handed to startPostRequest as the
        // trailing argument.
        return startPostRequest(inDataParams, ConsultFollowUpDetailListOutData.class,
                REQUEST_TYPE_REQUEST_FOLLOWUP_DETAIL_LIST, indexPath);
    }


    /**
     * 更新item的已读未读状态
     */
    public RemoteRequest followReadStatusUpdate(String doctorId, String sessionId) {
        // Same interface as updateFollowReadStatus, with rsType fixed at "2" and sessionId passed
        // as the trailing argument under type 25.
        DianApiInData inDataParams = new DianApiInData();
        inDataParams.setAPI_NAME(API_REQUEST_FOLLOWUP_READ_STATUS_UPDATE);
        inDataParams.setVERSION("1.0");
        inDataParams.setNEED_ECODE(true);
        inDataParams.addDataParam("doctorId", doctorId);
        inDataParams.addDataParam("sessionId", sessionId);
        inDataParams.addDataParam("rsType", "2");
        return startPostRequest(inDataParams, null, REQUEST_TYPE_FOLLOWUP_READ_STATUS_UPDATE,
                sessionId);
    }

    /**
     * 获取义诊池数据
     */
    public RemoteRequest getVolunteerConsultPool(VolunteerConsultPoolInData inData) {
        // The caller's pool query is sent through startRequest at version 1.2, and the same object
        // is passed as the trailing argument.
        inData.setAPI_NAME(API_VOLUNTEER_CONSULT_POOL);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.2");
        return startRequest(inData, VolunteerConsultPoolOutData.class,
                REQUEST_TYPE_VOLUNTEER_CONSULT_POOL, inData);
    }
    /**
     * 义诊池更新消息数据
     */
    public RemoteRequest volunteerConsultPoolUpdateNewCount(String doctorId, String departId, String id) {
        // doctorId, departId and id are copied into a new in-data. No value is checked before
        // sending.
        VolunteerConsultPoolUpdateCountInData inData = new VolunteerConsultPoolUpdateCountInData();
        inData.setAPI_NAME(API_VOLUNTEER_CONSULT_POOL_UPDATE_COUNT);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.2");
        inData.doctorId = doctorId;
        inData.departId = departId;
        inData.id = id;
        return startRequest(inData, VolunteerConsultPoolUpdateCountOutData.class,
                REQUEST_TYPE_VOLUNTEER_CONSULT_POOL_UPDATE_COUNT,inData);
    }
    /**
     * 医生抢义诊
     */
    public RemoteRequest grabVolunteerConsult(String doctorId, String departId, String id, String userId,
                                              String userIndexId, int type) {
        // Every argument, including the int type, is copied into the in-data, which is then sent
        // at version 2.0.
        VolunteerConsultPoolGrabInData inData = new VolunteerConsultPoolGrabInData();
        inData.setAPI_NAME(API_VOLUNTEER_CONSULT_POOL_GRAB);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("2.0");
        inData.doctorId = doctorId;
        inData.departId = departId;
        inData.id = id;
        inData.userId = userId;
        inData.userIndexId = userIndexId;
        inData.type = type;
        return startRequest(inData, VolunteerConsultPoolGrabOutData.class,
                REQUEST_TYPE_VOLUNTEER_CONSULT_POOL_GRAB, inData);
    }
    /**
     * 查询慢病患者档案信息
     */
    public RemoteRequest getPrescribePatientInfo(String doctorId, String sessionId
            , String tableIndex, String patientId) {
        // Builds its own in-data from doctor, session, table index and patient ids.
        // updatePrescribePatientInfo, by contrast, changes an object supplied by the caller.
        PatientInfoDetailInData inData = new PatientInfoDetailInData();
        inData.setAPI_NAME(API_GET_PRESCRIBE_PATIENT_INFO);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("2.0");
        inData.doctorId = doctorId;
        inData.patientId = patientId;
        inData.sessionId = sessionId;
        inData.tableIndex = tableIndex;
        return startPostRequest(inData, PatientInfoDetailOutData.class,
                REQUEST_TYPE_API_GET_PRESCRIBE_PATIENT_INFO, inData);
    }
    /**
     * doctorId is overwritten with the DoctorPrefs value, and a new params map replaces any
     * previous one. keyWord becomes query, pageNo becomes pageNum, and the two ints are turned
     * into strings by concatenation. For example, pageSize 20 and pageNo 1 become "20" and "1".
     */
    public RemoteRequest searchPrescribePatientInfoTag(SearchDiagnosisInData inData) {
        inData.setAPI_NAME(API_SEARCH_PRESCRIBE_PATIENT_INFO_TAG);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        inData.params = new HashMap<>();
        inData.params.put("query", inData.keyWord);
        inData.params.put("pageSize", "" +inData.pageSize);
        inData.params.put("pageNum", "" +inData.pageNo);
        inData.params.put("subId", inData.subId);
        return startPostRequest(inData, SearchPrescribePatientInfoTagOutData.class,
                REQUEST_TYPE_SEARCH_PRESCRIBE_PATIENT_INFO_TAG, inData);
    }

    /**
     * Builds the same request as searchPrescribePatientInfoTag, with the same interface and type
     * 66. Only the reply class differs.
     */
    public RemoteRequest searchPrescribePatientInfoTagSuggest(SearchDiagnosisInData inData) {
        inData.setAPI_NAME(API_SEARCH_PRESCRIBE_PATIENT_INFO_TAG);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        inData.params = new HashMap<>();
        inData.params.put("query", inData.keyWord);
        inData.params.put("pageSize", "" +inData.pageSize);
        inData.params.put("pageNum", "" +inData.pageNo);
        inData.params.put("subId", inData.subId);
        return startPostRequest(inData, SearchPrescribePatientInfoTagSuggestOutData.class,
                REQUEST_TYPE_SEARCH_PRESCRIBE_PATIENT_INFO_TAG, inData);
    }

    /**
     * 搜索诊断项
     */
    public RemoteRequest searchDiagnosis(SearchDiagnosisInData inData) {
        // Builds params the same way as the tag search, but at version 3.0 against the diagnosis
        // interface. The caller's subId is forwarded.
        inData.setAPI_NAME(API_SEARCH_DIAGNOSIS);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("3.0");
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        inData.params = new HashMap<>();
        inData.params.put("query", inData.keyWord);
        inData.params.put("pageSize", "" +inData.pageSize);
        inData.params.put("pageNum", "" +inData.pageNo);
        inData.params.put("subId", inData.subId);
        return startPostRequest(inData, SearchDiagnosisOutData.class,
                REQUEST_TYPE_SEARCH_DIAGNOSIS, inData);
    }
    /**
     * Builds the same request as searchDiagnosis under type 47, and reads the reply into
     * SearchDiagnosisSuggestOutData.
     */
    public RemoteRequest searchDiagnosisSuggest(SearchDiagnosisInData inData) {
        inData.setAPI_NAME(API_SEARCH_DIAGNOSIS);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("3.0");
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        inData.params = new HashMap<>();
        inData.params.put("query", inData.keyWord);
        inData.params.put("pageSize", "" +inData.pageSize);
        inData.params.put("pageNum", "" +inData.pageNo);
        inData.params.put("subId", inData.subId);
        return startPostRequest(inData, SearchDiagnosisSuggestOutData.class,
                REQUEST_TYPE_SEARCH_DIAGNOSIS, inData);
    }

    /**
     * 常用 诊断项
     */
    public RemoteRequest commonlyUsedDiagnosis(CommonlyUsedDiagnosisInData inData) {
        // The caller's CommonlyUsedDiagnosisInData is posted at version 3.0 with the session flag.
        inData.setAPI_NAME(API_COMMONLY_USED_DIAGNOSIS);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("3.0");
        return startPostRequest(inData, CommonlyUsedDiagnosisOutData.class,
                REQUEST_TYPE_COMMONLY_USED_DIAGNOSIS, inData);
    }

    /**
     * 常用药品
     */
    public RemoteRequest commonlyUsedMedicine(CommonlyUsedMedicineInData inData) {
        // The caller's CommonlyUsedMedicineInData is posted at version 3.0, and the reply is read
        // into CommonlyUsedMedicineOutData.
        inData.setAPI_NAME(API_COMMONLY_USED_MEDICINE);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("3.0");
        return startPostRequest(inData, CommonlyUsedMedicineOutData.class,
                REQUEST_TYPE_COMMONLY_USED_MEDICINE, inData);
    }

    /**
     * 删除常用药品
     */
    public RemoteRequest deleteCommonlyUsedMedicine(String doctorId, String drugNum) {
        // Removes one common drug identified by drugNum for the given doctor, with no reply class.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_DELETE_COMMONLY_USED_MEDICINE);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("2.0");
        inData.addDataParam("doctorId", doctorId);
        inData.addDataParam("drugNum", drugNum);
        return startPostRequest(inData, null,
                REQUEST_TYPE_DELETE_COMMONLY_USED_MEDICINE, inData);
    }

    /**
     * 添加常用药品
     */
    public RemoteRequest addCommonlyUsedMedicine(String doctorId, String commonDrugListJson) {
        // commonDrugListJson must be JSON text built by the caller, because it is added as one
        // string parameter.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_ADD_COMMONLY_USED_MEDICINE);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("2.0");
        inData.addDataParam("doctorId", doctorId);
        inData.addDataParam("commonDrugListJson", commonDrugListJson);
        return startPostRequest(inData, null,
                REQUEST_TYPE_ADD_COMMONLY_USED_MEDICINE, inData);
    }

    /**
     * 患者推荐药品
     */
    public RemoteRequest requestPrescribeMedicineHistory(PrescribeMedicineHistoryInData inData) {
        // The caller's PrescribeMedicineHistoryInData is posted at version 2.0 with the session
        // flag.
        inData.setAPI_NAME(API_REQUEST_PRESCRIBE_MEDICINE_HISTORY);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("2.0");
        return startPostRequest(inData, PrescribeMedicineHistoryOutData.class,
                REQUEST_TYPE_REQUEST_PRESCRIBE_MEDICINE_HISTORY, inData);
    }

    /**
     * 诊断和推荐用药的匹配情况
     */
    public RemoteRequest checkDiagnoseDrugMatch(CheckDiagnoseDrugMatchInData inData) {
        // The in-data is logged as JSON before it is posted at version 4.0.
        inData.setAPI_NAME(API_CHECK_DIAGNOSE_DRUG_MATCH);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("4.0");
        TaoLog2.info("checkDiagnoseDrugMatch", JSON.toJSONString(inData));
        return startPostRequest(inData, CheckDiagnoseDrugMatchData.class,
                REQUEST_TYPE_CHECK_DIAGNOSE_DRUG_MATCH, inData);
    }

    /**
     * 申请借药接口前置接口
     */
    public RemoteRequest checkPrescriptionHelper(CheckPrescriptionHelperInDataData inData) {
        // The in-data is logged as JSON under its own tag before it is posted at version 2.0.
        inData.setAPI_NAME(API_CHECK_PRESCRIPTION_HELPER);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("2.0");
        TaoLog2.info("checkPrescriptionHelper", JSON.toJSONString(inData));
        return startPostRequest(inData, CheckPrescriptionHelperOutData.class,
                REQUEST_TYPE_CHECK_PRESCRIPTION_HELPER, inData);
    }

    /**
     * 发送处方前接口
     */
    public RemoteRequest checkPrescriptionMatches(CheckPrescriptionMatchInData inData) {
        // The in-data is logged as JSON before it is posted at version 1.0, and the reply is read
        // into CheckPrescriptionMatchOutData.
        inData.setAPI_NAME(API_CHECK_PRESCRIPTION_MATCH);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        TaoLog2.info("checkPrescriptionMatches", JSON.toJSONString(inData));
        return startPostRequest(inData, CheckPrescriptionMatchOutData.class,
                REQUEST_TYPE_CHECK_PRESCRIPTION_MATCH, inData);
    }

    /**
     * 借药申请
     */
    public RemoteRequest registerShortageDrug(RegisterShortageDrugInData inData) {
        // The caller's RegisterShortageDrugInData is posted at version 2.0.
        inData.setAPI_NAME(API_REGISTER_SHORTAGE_DRUG);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("2.0");
        return startPostRequest(inData, RegisterShortageDrugOutData.class,
                REQUEST_TYPE_REGISTER_SHORTAGE_DRUG, inData);
    }

    /**
     * 借药申请 - 查询缺货药品
     */
    public RemoteRequest searchShortageDrug(MedicineRecommendInData inData) {
        // Reuses MedicineRecommendInData for the shortage search at version 1.0, and reads the
        // reply into SearchShortageMedicineListOutData.
        inData.setAPI_NAME(API_SEARCH_SHORTAGE_DRUG);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        return startPostRequest(inData, SearchShortageMedicineListOutData.class,
                REQUEST_TYPE_SEARCH_SHORTAGE_DRUG, inData);
    }

    /**
     * 读取提醒配置
     */
    public RemoteRequest getRevisitRemindConfig(RevisitRemindConfigInData inData) {
        // The caller's RevisitRemindConfigInData is posted at version 1.1.
        inData.setAPI_NAME(API_CONSULT_GET_REVISIT_REMIND_CONFIG);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.1");
        return startPostRequest(inData, RevisitRemindConfigOutData.class,
                REQUEST_API_CONSULT_GET_REVISIT_REMIND_CONFIG, inData);
    }

    /**
     * 获取加问剩余轮次
     */
    public RemoteRequest getLeftRounds(String uiend, String sessionId
            , String havanaId, String bizType) {
        // The havanaId argument is sent as doctorId and bizType as categoryCode, so the caller's
        // names differ from the parameter names sent.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_CONSULT_GET_LEFT_ROUNDS);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        inData.addDataParam("uiend", uiend);
        inData.addDataParam("sessionId", sessionId);
        inData.addDataParam("doctorId", havanaId);
        inData.addDataParam("categoryCode", bizType);
        return startPostRequest(inData, LeftRoundsOutData.class,
                REQUEST_API_CONSULT_GET_LEFT_ROUNDS, inData);
    }

    /**
     * 患者列表
     */
    public RemoteRequest getInquiryList(String uiend, String sessionId, int pageNum, int pageSize) {
        // pageNum and pageSize are converted with String.valueOf before they are added, because
        // addDataParam is given strings throughout this class.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_CONSULT_GET_INQUIRY_LIST);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        inData.addDataParam("uiend", uiend);
        inData.addDataParam("sessionId", sessionId);
        inData.addDataParam("pageNum", String.valueOf(pageNum));
        inData.addDataParam("pageSize", String.valueOf(pageSize));
        return startPostRequest(inData, AskPackageListOutData.class,
                REQUEST_API_CONSULT_GET_INQUIRY_LIST, inData);
    }

    /**
     * 获取加号详情
     */
    public RemoteRequest getAskPackageConfigDetail(String askServiceId) {
        // The only parameter is askServiceId, and the reply is read into AskPackageDetailOutData.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_CONSULT_GET_ASK_PACKAGE_DETAIL);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        inData.addDataParam("askServiceId", askServiceId);
        return startPostRequest(inData, AskPackageDetailOutData.class,
                REQUEST_API_CONSULT_GET_ASK_PACKAGE_DETAIL, inData);
    }

    /**
     * 填报加号
     */
    public RemoteRequest sendRevisitAssistCart(RevisitAssistCartInData inData) {
        // The caller's RevisitAssistCartInData is posted at version 1.0.
        inData.setAPI_NAME(API_REVISIT_ASSIST_CART_SEND);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        return startPostRequest(inData, RevisitAssistCartOutData.class,
                REQUEST_API_REVISIT_ASSIST_CART_SEND, inData);
    }

    /**
     * 查询预置计划
     */
    public RemoteRequest queryFollowUpPlan(FollowUpPlanInData inData) {
        // The caller's FollowUpPlanInData is posted at version 2.0, and the reply is read into
        // FollowUpPlanOutData.
        inData.setAPI_NAME(API_REVISIT_FOLLOW_UP_PLAN);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("2.0");
        return startPostRequest(inData, FollowUpPlanOutData.class,
                REQUEST_API_CONSULT_FOLLOW_UP_PLAN, inData);
    }

    /**
     * 发送预置计划
     */
    public RemoteRequest sendFollowUpPlan(String planId, String uiend, String havanaId, String
            sessionId, String visitId, String secondDepartName, String icdCode, String patientId) {
        // Unlike its neighbours, this method does not set NEED_SESSION, and it passes null as the
        // trailing argument. havanaId keeps its own parameter name here, while getLeftRounds sends
        // the same kind of value as doctorId.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_SEND_FOLLOW_UP_PLAN);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("planId", planId);
        inData.addDataParam("uiend", uiend);
        inData.addDataParam("havanaId", havanaId);
        inData.addDataParam("sessionId", sessionId);
        inData.addDataParam("visitId", visitId);
        inData.addDataParam("icdCode", icdCode);
        inData.addDataParam("patientId", patientId);
        inData.addDataParam("secondDepartName", secondDepartName);
        return startPostRequest(inData, JSONObject.class,
                REQUEST_SEND_FOLLOW_UP_PLAN, null);
    }

    /**
     * 签署限制药品协议授权
     */
    public RemoteRequest signLimitDrugAuth(String sourceCode) {
        // acceptAgreement is the fixed string "true", so this call can only record acceptance.
        // sourceCode is passed through.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_SERVICE_ITEM_AGREEMENT_AUTH);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        inData.addDataParam("acceptAgreement", "true");
        inData.addDataParam("sourceCode", sourceCode);
        return startPostRequest(inData, JSONObject.class,
                REQUEST_API_SERVICE_ITEM_AGREEMENT_AUTH, inData);
    }

    /**
     * 查询用药建议
     */
    public RemoteRequest queryDrugSuggest() {
        // The only parameter is the doctor id taken from DoctorPrefs, so it must be stored before
        // this runs.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_SERVICE_ITEM_DRUG_SUGGEST);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        inData.addDataParam("doctorId", DoctorPrefs.getInstance().getDoctorId());
        return startPostRequest(inData, DrugSuggestListOutData.class,
                REQUEST_API_SERVICE_ITEM_DRUG_SUGGEST, inData);
    }

    /**
     * The caller's UnionDrugInData is posted at version 1.0 with the session flag, and the reply
     * is read into UnionDrugOutData.
     */
    public RemoteRequest queryUnionDrug(UnionDrugInData inData) {
        inData.setAPI_NAME(API_SERVICE_PRESCRIPTION_UNION_DRUG);
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        return startPostRequest(inData, UnionDrugOutData.class,
                REQUEST_API_SERVICE_PRESCRIPTION_UNION_DRUG, inData);
    }
}
