/*
 * Wraps each patient- and tag-related remote API in one method. Each method stamps an API name, a
 * version and the ECODE flag onto a request object, then hands it to the inherited startRequest
 * together with a response class and a request-type code. Some methods build a fresh request from
 * plain arguments. Some copy fields from a caller's object into a new one. The rest stamp the
 * caller's own object in place. The class keeps no fields of its own beyond what the base class
 * receives in the constructor, so calls are independent and may come in any order.
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.dr.business.out.PatientsListOutData;
import com.taobao.ecoupon.business.in.AddDoctorTagInData;
import com.taobao.ecoupon.business.in.FindDoctorTagInData;
import com.taobao.ecoupon.business.in.ModifyPatientArchivesInData;
import com.taobao.ecoupon.business.in.ModifyPatientTagInData;
import com.taobao.ecoupon.business.in.ModifyPatientTagNameInData;
import com.taobao.ecoupon.business.in.ModifyUserRemarkInData;
import com.taobao.ecoupon.business.in.NewPatientTagInData;
import com.taobao.ecoupon.business.in.PatientInfoDetailInData;
import com.taobao.ecoupon.business.in.PatientListInData;
import com.taobao.ecoupon.business.in.PatientSwitchStartInData;
import com.taobao.ecoupon.business.in.PatientTagInData;
import com.taobao.ecoupon.business.in.PatientsInfoInData;
import com.taobao.ecoupon.business.in.RemovePatientTagInData;
import com.taobao.ecoupon.business.in.TagAddPatientInData;
import com.taobao.ecoupon.business.in.TagAddPatientListInData;
import com.taobao.ecoupon.business.in.TagListInData;
import com.taobao.ecoupon.business.in.TagRemovePatientInData;
import com.taobao.ecoupon.business.out.FindDoctorTagOutData;
import com.taobao.ecoupon.business.out.ModifyPatientTagNameOutData;
import com.taobao.ecoupon.business.out.NewPatientTagOutData;
import com.taobao.ecoupon.business.out.PatientInfoDetailOutData;
import com.taobao.ecoupon.business.out.PatientServiceListOutData;
import com.taobao.ecoupon.business.out.PatientSwitchStartoutData;
import com.taobao.ecoupon.business.out.PatientTagOutData;
import com.taobao.ecoupon.business.out.PatientsInfoOutData;
import com.taobao.ecoupon.business.out.RemovePatientTagOutData;
import com.taobao.ecoupon.business.out.TagAddPatientListOutData;
import com.taobao.ecoupon.business.out.TagAddPatientOutData;
import com.taobao.ecoupon.business.out.TagListOutData;
import com.taobao.ecoupon.business.out.TagRemovePatientOutData;
import com.taobao.ecoupon.business.out.UserHealthInfoOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;

public class PatientBusiness extends BaseRemoteBusiness {
    /**
     * 获取用户详细信息
     */
    private static final String GET_PATIENTSINFO = "mtop.fmhealth.customer.userinfo.getUserInfo";
    /**
     * Used by getPatientsInfoByNickName, which sets nickName instead of userId on the same
     * PatientsInfoInData type.
     */
    private static final String GET_USERINFOBYNICKNAME = "mtop.fmhealth.customer.userinfo.getUserInfoByNickName";
    /**
     * 获取用户详细健康信息
     */
    private static final String GET_USERHEALTHINFO = "mtop.fmhealth.customer.userinfo.getUserHealthInfo";

    /**
     * 医生用户信息页面开关接口
     */
    private static final String GET_SWITCHSTATUS = "mtop.fmhealth.customer.vip.modifyDoctorVipUser";
    /**
     * 修改用户备注
     */
    private static final String MODIFYDOCTORREMARKUSER = "mtop.fmhealth.customer.remark.modifyDoctorRemarkUser";

    /**
     * 获取标签列表
     */
    private static final String FINDDOCTORTAG = "mtop.fmhealth.customer.tag.findDoctorTag";
    /**
     * 添加用户标签
     */
    private static final String ADDDOCTORTAGUSER = "mtop.fmhealth.customer.tag.addDoctorTagUser";

    /**
     * Holds the same API name as GET_USERHEALTHINFO. getUserDetailInfo sends it at version "1.0",
     * while getUserHealthInfo uses "1.1".
     */
    private static final String GET_USER_DETAIL_INFO = "mtop.fmhealth.customer.userinfo.getUserHealthInfo";


    /**
     * 获取患者列表
     */
    public static final String GET_PATIENTS_LIST = "mtop.briretec.alidoc.followup.tags.patient.list";
    /**
     * 获取患者列表中的某一个病人详情
     */
    public static final String GET_PATIENT_INFO_DETAIL = "mtop.briretec.alidoc.followup.patient.detail4Client";

    /**
     * 根据doctorId, patientId查询医生与患者之间订单中的随访列表（Tab）
     */
    public static final String GET_PATIENT_SERVICE_LIST = "mtop.briretec.order.getdoctorpatientserviceorderlist";

    /**
     * 修改档案
     */

    public static final String MODIFY_PATIENT_ARCHIVES = "mtop.briretec.alidoc.followup.patient.update";


    /**
     * Request-type codes handed to startRequest beside each response class. All values in this
     * class differ; for example, 0x10 here (16) is not 0x110 further down (272).
     */
    public static final int s_RT_GET_PATIENTSINFO = 0x00000010;
    public static final int s_RT_GET_USERINFOBYNICKNAME = 0x00000013;
    public static final int s_RT_GET_USERHEALTHINFO = 0x00000012;
    public static final int s_RT_GET_SWITCHTYPE = 0x00000014;
    public static final int s_RT_GET_USER_DETAIL_INFO = 0x00000015;
    public static final int s_RT_ModifyUserRemark = 0x00000003;
    public static final int s_RT_AddUserTag = 0x00000004;
    public static final int s_RT_FindDoctorTag = 0x00000005;

    /**
     * Codes from here on are hexadecimal, so 0x100 is 256 and 0x103 is 259.
     */
    public static final int s_RT_GET_PATIENTS_LIST = 0x00000100;  // 获取患者列表
    public static final int s_RT_GET_PATIENT_INFO_DETAIL = 0x00000101;  // 获取患者列表中的某一个病人详情
    public static final int s_RT_GET_PATIENT_SERVICE_LIST = 0x00000102;  // 根据doctorId, patientId查询医生与患者之间订单中的随访列表（Tab）
    public static final int s_RT_MODIFY_PATIENT_ARCHIVES = 0x00000103;   // 更新个人档案

    //标签相关接口
    public static final int s_RT_GET_TAG_LIST = 0x00000104;
    public static final int s_RT_GET_PATIENT_TAG = 0x00000105;
    public static final int s_RT_MODIFY_PATIENT_TAG = 0x00000106;
    public static final int s_RT_MODIFY_PATIENT_TAG_NAME = 0x00000107;
    public static final int s_RT_NEW_PATIENT_TAG = 0x00000108;
    public static final int s_RT_REMOVE_PATIENT_TAG = 0x00000109;
    /**
     * After 0x109 (265) the next code is 0x110 (272), not 0x10A, so the values 0x10A to 0x10F are
     * skipped.
     */
    public static final int s_RT_SEARCH_PATIENT_LIST = 0x00000110;
    public static final int s_RT_TAG_ADD_PATIENTS = 0x00000111;
    public static final int s_RT_TAG_REMOVE_PATIENT = 0x00000112;

    // 获取标签列表
    public static final String GET_TAG_LIST = "mtop.briretec.alidoc.followup.tags.list";
    // 获取患者标签
    public static final String GET_PATIENT_TAG = "mtop.briretec.alidoc.followup.patient.tags";
    // 修改随访用户标签
    public static final String MODIFY_PATIENT_TAG = "mtop.briretec.alidoc.followup.patient.addtags";
    // 修改标签名字
    public static final String MODIFY_PATIENT_TAG_NAME = "mtop.briretec.alidoc.followup.tags.update";
    // 添加标签
    public static final String NEW_PATIENT_TAG = "mtop.briretec.alidoc.followup.tags.add";
    // 删除标签
    public static final String REMOVE_PATIENT_TAG = "mtop.briretec.alidoc.followup.tags.remove";
    // 搜索患者
    public static final String SEARCH_PATIENT_LIST = "mtop.briretec.alidoc.followup.patient.query";
    // 往某个标签添加病人
    public static final String TAG_ADD_PATIENTS = "mtop.briretec.alidoc.followup.tags.patient.add";
    // 某个标签中删除某个病人
    public static final String TAG_REMOVE_PATIENT = "mtop.briretec.alidoc.followup.tags.patient.remove";


    public PatientBusiness() {
        // The context is read from the global application. If GlobalConfig returns a null
        // application, this constructor throws NullPointerException.
        super(GlobalConfig.getApplication().getApplicationContext());
    }

    /**
     * 获取用户详情
     */
    public RemoteRequest getPatientsInfo(String userId) {
        // A fresh request that carries only userId as its user field, which sets it apart from the
        // nickname lookup below.
        PatientsInfoInData patientsInfoInData = new PatientsInfoInData();
        patientsInfoInData.setUserId(userId);
        patientsInfoInData.setAPI_NAME(GET_PATIENTSINFO);
        patientsInfoInData.setNEED_ECODE(true);
        patientsInfoInData.setVERSION("1.0");
        // Both user lookups use PatientsInfoOutData as the response class, but with different
        // request codes, 0x10 and 0x13.
        return startRequest(patientsInfoInData, PatientsInfoOutData.class, s_RT_GET_PATIENTSINFO);
    }

    /**
     * 根据患者昵称查询详情
     */
    public RemoteRequest getPatientsInfoByNickName(String nickName) {
        PatientsInfoInData patientsInfoInData = new PatientsInfoInData();
        patientsInfoInData.setNickName(nickName);
        patientsInfoInData.setAPI_NAME(GET_USERINFOBYNICKNAME);
        patientsInfoInData.setNEED_ECODE(true);
        patientsInfoInData.setVERSION("1.0");
        return startRequest(patientsInfoInData, PatientsInfoOutData.class, s_RT_GET_USERINFOBYNICKNAME);
    }

    public RemoteRequest getUserHealthInfo(String userId) {
        PatientsInfoInData patientsInfoInData = new PatientsInfoInData();
        patientsInfoInData.setUserId(userId);
        patientsInfoInData.setAPI_NAME(GET_USERHEALTHINFO);
        patientsInfoInData.setNEED_ECODE(true);
        // Version "1.1" is the only non-"1.0" version among the userinfo calls here. The response
        // class is UserHealthInfoOutData.
        patientsInfoInData.setVERSION("1.1");
        return startRequest(patientsInfoInData, UserHealthInfoOutData.class, s_RT_GET_USERHEALTHINFO);
    }

    /**
     * 切换开关的状态
     */
    public RemoteRequest switchStatus(PatientSwitchStartInData patientSwitchStartInData) {
        // Stamps the caller's object in place, so any API name or version it held is overwritten.
        // A null argument throws NullPointerException here.
        patientSwitchStartInData.setAPI_NAME(GET_SWITCHSTATUS);
        patientSwitchStartInData.setNEED_ECODE(true);
        patientSwitchStartInData.setVERSION("1.0");
        return startRequest(patientSwitchStartInData, PatientSwitchStartoutData.class, s_RT_GET_SWITCHTYPE);
    }

    /**
     * 获取用户详细信息
     */
    public RemoteRequest getUserDetailInfo() {
        // No userId or nickName is set on this request. The response class given is
        // PatientSwitchStartoutData, under code 0x15.
        PatientsInfoInData patientsInfoInData = new PatientsInfoInData();
        patientsInfoInData.setAPI_NAME(GET_USER_DETAIL_INFO);
        patientsInfoInData.setNEED_ECODE(true);
        patientsInfoInData.setVERSION("1.0");
        return startRequest(patientsInfoInData, PatientSwitchStartoutData.class, s_RT_GET_USER_DETAIL_INFO);
    }

    /**
     * 修改用户备注
     */
    public RemoteRequest modifyUserRemark(ModifyUserRemarkInData modifyUserRemarkInData) {
        // Copies doctorId, remark and userId from the argument into a new request, so the caller's
        // object keeps its own API name and flags. The fields are read directly, so a null
        // argument throws NullPointerException.
        ModifyUserRemarkInData inData = new ModifyUserRemarkInData();
        inData.setAPI_NAME(MODIFYDOCTORREMARKUSER);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        // modifyUserRemark, findDoctorTagList and addDoctorTag are the only methods in this class
        // that set NEED_SESSION.
        inData.setNEED_SESSION(true);
        inData.setDoctorId(modifyUserRemarkInData.doctorId);
        inData.setRemark(modifyUserRemarkInData.remark);
        inData.setUserId(modifyUserRemarkInData.userId);
        // String.class is given as the response type here, unlike the dedicated out-data classes
        // used by the other calls.
        return startRequest(inData, String.class, s_RT_ModifyUserRemark);
    }

    /**
     * 查询医生用户标签列表
     */
    public RemoteRequest findDoctorTagList(String doctorId) {
        // Unlike getTagList, which stamps a TagListInData supplied by the caller, this builds its
        // own request from a doctorId.
        FindDoctorTagInData findDoctorTag = new FindDoctorTagInData();
        findDoctorTag.setAPI_NAME(FINDDOCTORTAG);
        findDoctorTag.setVERSION("1.0");
        findDoctorTag.setNEED_ECODE(true);
        findDoctorTag.setNEED_SESSION(true);
        findDoctorTag.setDoctorId(doctorId);
        return startRequest(findDoctorTag, FindDoctorTagOutData.class, s_RT_FindDoctorTag);
    }

    /**
     * 添加用户标签
     */
    public RemoteRequest addDoctorTag(AddDoctorTagInData doctorTag) {
        // Reads doctorId, userId and the tag list through the argument's getters into a new
        // request. A null argument throws NullPointerException.
        AddDoctorTagInData addDoctorTagInData = new AddDoctorTagInData();
        addDoctorTagInData.setAPI_NAME(ADDDOCTORTAGUSER);
        addDoctorTagInData.setVERSION("1.0");
        addDoctorTagInData.setNEED_ECODE(true);
        addDoctorTagInData.setNEED_SESSION(true);
        addDoctorTagInData.setDoctorId(doctorTag.getDoctorId());
        addDoctorTagInData.setUserId(doctorTag.getUserId());
        addDoctorTagInData.setTagList(doctorTag.getTagList());
        // The response class is FindDoctorTagOutData, the same as in findDoctorTagList. Apart from
        // the request itself, only the code differs between the two calls: 4 here versus 5 there.
        return startRequest(addDoctorTagInData, FindDoctorTagOutData.class, s_RT_AddUserTag);
    }

    /**
     * 获取全量患者列表
     */
    public RemoteRequest getPatientsList(PatientListInData patientListInData) {
        // Like the other in-place methods below, this overwrites NEED_ECODE, the API name and the
        // version on the caller's object. Reusing one object for two different calls leaves it
        // stamped for the later one.
        patientListInData.setNEED_ECODE(true);
        patientListInData.setAPI_NAME(GET_PATIENTS_LIST);
        patientListInData.setVERSION("1.0");
        return startRequest(patientListInData, PatientsListOutData.class, s_RT_GET_PATIENTS_LIST);
    }

    /**
     * 获取患者列表中的某一个病人详情
     */
    public RemoteRequest getPatientInfoDetail(PatientInfoDetailInData patientInfoDetailInData) {
        // Stamped in place. Nothing identifying the patient is added here, so the caller's object
        // must already carry it.
        patientInfoDetailInData.setNEED_ECODE(true);
        patientInfoDetailInData.setAPI_NAME(GET_PATIENT_INFO_DETAIL);
        patientInfoDetailInData.setVERSION("1.0");
        return startRequest(patientInfoDetailInData, PatientInfoDetailOutData.class, s_RT_GET_PATIENT_INFO_DETAIL);
    }

    /**
     * 查询医生与患者之间订单中的随访列表（Tab）
     */

    public RemoteRequest getPatientInfoServiceList(String doctorId, String patientId, int pageNo, int pageSize) {
        // Version "3.0" is used only in this method.
        DianApiInData data = new DianApiInData();
        data.setNEED_ECODE(true);
        data.setAPI_NAME(GET_PATIENT_SERVICE_LIST);
        data.setVERSION("3.0");
        data.addDataParam("doctorId", doctorId);
        // A fixed comma-separated list of seven category codes. Every call sends the same list,
        // whatever the arguments.
        data.addDataParam("categoryCodes", "advisory_paid,advisory_telephone,advisory_photo,inquiry_home,chinese_medicine_therapy,advisory_volunteer,revisit_prescribe");
        // The ints become strings by concatenation; for example, pageNo 2 and pageSize 20 give "2"
        // and "20". The values are not checked, so 0 or -1 are sent as "0" and "-1".
        data.addDataParam("pageNo", pageNo + "");
        data.addDataParam("pageSize", pageSize + "");
        data.addDataParam("patientId", patientId);
        return startRequest(data, PatientServiceListOutData.class, s_RT_GET_PATIENT_SERVICE_LIST);
    }

    /**
     * 修改档案，完成后无响应体
     */
    public RemoteRequest modifyPatientArchives(ModifyPatientArchivesInData data) {
        data.setNEED_ECODE(true);
        data.setAPI_NAME(MODIFY_PATIENT_ARCHIVES);
        data.setVERSION("1.0");
        // Passes null as the response class. modifyPatientTag is the only other method in this
        // class that does so.
        return startRequest(data, null, s_RT_MODIFY_PATIENT_ARCHIVES);
    }

    /**
     * 标签列表
     */
    public RemoteRequest getTagList(TagListInData data) {
        data.setNEED_ECODE(true);
        data.setAPI_NAME(GET_TAG_LIST);
        data.setVERSION("1.0");
        return startRequest(data, TagListOutData.class, s_RT_GET_TAG_LIST);
    }

    /**
     * 患者标签列表
     */
    public RemoteRequest getPatientTag(String doctorId, String followUpId) {
        PatientTagInData data = new PatientTagInData();
        data.setNEED_ECODE(true);
        data.setAPI_NAME(GET_PATIENT_TAG);
        data.setVERSION("1.0");
        // Fields are assigned directly rather than through setters, as in the tag methods that
        // follow.
        data.doctorId = doctorId;
        data.followUpId = followUpId;
        return startRequest(data, PatientTagOutData.class, s_RT_GET_PATIENT_TAG);
    }

    /**
     * 修改患者标签
     */
    public RemoteRequest modifyPatientTag(String doctorId, String followUpId, List<String> tagNames) {
        ModifyPatientTagInData data = new ModifyPatientTagInData();
        data.setNEED_ECODE(true);
        data.setAPI_NAME(MODIFY_PATIENT_TAG);
        data.setVERSION("1.0");
        data.doctorId = doctorId;
        data.followUpId = followUpId;
        // tagNames is assigned as given. A null or empty list is passed through without any check
        // here.
        data.tagNames = tagNames;
        return startRequest(data, null, s_RT_MODIFY_PATIENT_TAG);
    }

    /**
     * 修改标签名字
     */
    public RemoteRequest modifyPatientTagName(String doctorId, String tagCode, String tagName) {
        ModifyPatientTagNameInData data = new ModifyPatientTagNameInData();
        data.setNEED_ECODE(true);
        data.setAPI_NAME(MODIFY_PATIENT_TAG_NAME);
        data.setVERSION("1.0");
        data.doctorId = doctorId;
        data.tagCode = tagCode;
        data.tagName = tagName;
        // Neither tagCode nor tagName is checked for null or empty before sending.
        return startRequest(data, ModifyPatientTagNameOutData.class, s_RT_MODIFY_PATIENT_TAG_NAME);
    }

    /**
     * 新增标签
     */
    public RemoteRequest newPatientTag(String doctorId, String tagName) {
        NewPatientTagInData data = new NewPatientTagInData();
        data.setNEED_ECODE(true);
        data.setAPI_NAME(NEW_PATIENT_TAG);
        data.setVERSION("1.0");
        data.doctorId = doctorId;
        data.tagName = tagName;
        // Only doctorId and tagName are set, and no check for a duplicate tagName is made here.
        return startRequest(data, NewPatientTagOutData.class, s_RT_NEW_PATIENT_TAG);
    }

    /**
     * 删除标签
     */
    public RemoteRequest removePatientTag(String doctorId, String tagCode) {
        RemovePatientTagInData data = new RemovePatientTagInData();
        data.setNEED_ECODE(true);
        data.setAPI_NAME(REMOVE_PATIENT_TAG);
        data.setVERSION("1.0");
        data.doctorId = doctorId;
        data.tagCode = tagCode;
        // This is the only startRequest call in this class that passes the request object a second
        // time, as a fourth argument.
        return startRequest(data, RemovePatientTagOutData.class, s_RT_REMOVE_PATIENT_TAG, data);
    }

    /**
     * 搜索患者
     */
    public RemoteRequest searchPatientList(TagAddPatientListInData data) {
        // Search uses the TagAddPatientList in and out types, stamped with the query API name and
        // its own request code 0x110 (272).
        data.setNEED_ECODE(true);
        data.setAPI_NAME(SEARCH_PATIENT_LIST);
        data.setVERSION("1.0");
        return startRequest(data, TagAddPatientListOutData.class, s_RT_SEARCH_PATIENT_LIST);
    }

    /**
     * 往某个标签添加病人
     */
    public RemoteRequest tagAddPatients(TagAddPatientInData data) {
        // Stamped in place. The response class is TagAddPatientOutData and the code is 0x111
        // (273).
        data.setNEED_ECODE(true);
        data.setAPI_NAME(TAG_ADD_PATIENTS);
        data.setVERSION("1.0");
        return startRequest(data, TagAddPatientOutData.class, s_RT_TAG_ADD_PATIENTS);
    }

    /**
     * 某个标签中删除某个病人
     */
    public RemoteRequest tagRemovePatient(TagRemovePatientInData data) {
        // Stamped in place like getPatientsList. The response class is TagRemovePatientOutData and
        // the code is 0x112 (274).
        data.setNEED_ECODE(true);
        data.setAPI_NAME(TAG_REMOVE_PATIENT);
        data.setVERSION("1.0");
        return startRequest(data, TagRemovePatientOutData.class, s_RT_TAG_REMOVE_PATIENT);
    }
}
