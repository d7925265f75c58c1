/*
 * Builds and starts the remote calls behind a doctor's account screens: profile, department tags,
 * the follow-up switch, spread codes, QR codes, practice authentication, OCR of uploaded images,
 * login status, the consult list and task completion. Each public method fills an in-data object
 * with an API name, an API version, ECODE and SESSION flags and its own parameters. It then hands
 * that object to the inherited startRequest or startPostRequest, together with the class the reply
 * is parsed into (or null) and an integer request type. Several methods read the current doctor id
 * from the DoctorPrefs singleton at call time instead of taking it as an argument.
 */
package com.taobao.ecoupon.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.consult.business.out.ButtonCheckOutData;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.in.AuthenticationInData;
import com.taobao.ecoupon.business.in.DoctorInfoInData;
import com.taobao.ecoupon.business.in.MyQrCodeInData;
import com.taobao.ecoupon.business.in.OCRInData;
import com.taobao.ecoupon.business.in.SwitchFollowUpInData;
import com.taobao.ecoupon.business.in.UserInfoApiInData;
import com.taobao.ecoupon.business.out.AuthenticationOutData;
import com.taobao.ecoupon.business.out.AuthorizeOutData;
import com.taobao.ecoupon.business.out.CategoryListOutData;
import com.taobao.ecoupon.business.out.CheckSpreadCodeAlipayAccountOutData;
import com.taobao.ecoupon.business.out.CheckSpreadCodeOutData;
import com.taobao.ecoupon.business.out.ContactSessionSearchOutData;
import com.taobao.ecoupon.business.out.DoctorDepartTagOutData;
import com.taobao.ecoupon.business.out.DoctorPersonalInfoData;
import com.taobao.ecoupon.business.out.HomePageOutData;
import com.taobao.ecoupon.business.out.MyQrCodeOutData;
import com.taobao.ecoupon.business.out.OCROutData;
import com.taobao.ecoupon.business.out.PersonalConfigData;
import com.taobao.ecoupon.business.out.ReportLoginStatusOutData;
import com.taobao.ecoupon.business.out.SpreadCodeOutData;
import com.taobao.ecoupon.business.out.UpdateTabReqeustContext;
import com.taobao.ecoupon.business.out.WeChatQrCodeOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class UserBusiness extends BaseRemoteBusiness {


    /**
     * Request type ids passed with each started request so its result can be matched to the call
     * that made it. The values are not contiguous and the two groups below interleave; a new id
     * must not collide with any of these or with the literal 12 used in orderButtonCheck.
     */
    public static final int s_RT_GET_DOCTORINFO = 9; //医生信息
    public static final int s_RT_SAVE_DOCTOR = 17; //保存医生信息
    public static final int s_RT_GET_DEPART_TAG = 18; //获取亲善标签
    public static final int s_RT_SWITCH_FOLLOW_UP = 19;//随访开关
    public static final int s_RT_GET_SPREAD_CODE = 20;//获取推广码
    public static final int s_RT_UPDATE_SPREAD_CODE = 21;//更新推广码
    public static final int s_RT_CHECK_SPREAD_CODE = 22;//校验推广码
    public static final int s_RT_UNBIND_SPREAD_CODE = 23;//解除绑定推广码
    public static final int s_RT_GET_MY_QR_CODE = 24;//获取我的二维码
    public static final int s_RT_SAVE_AUTHENTICATION_FIRST_TIME = 25;//执业信息认证
    public static final int s_RT_OCR_ZYZS = 33; //OCR证
    public static final int s_RT_OCR_ID_CARD = 34; //OCR证
    public static final int s_RT_GET_DOCTOR_ENTER_INFO = 35;  // 获取首页信息
    public static final int s_RT_QUERY_AUTHENTICATION = 36;// 查询认证信息
    public static final int s_RT_UPDATE_DOCTOR_INFO = 40;//刷新医生信息
    public static final int s_RT_CHANGE_DOCTOR_AVATAR = 41;//刷新医生头像

    public static final int REQUEST_TYPE_GET_CONSULT_ORDER_LIST = 51; //获取咨询列表
    public static final int REQUEST_TYPE_GET_CATEGORY_LIST = 52; //获取分组列表
    public static final int REQUEST_TYPE_UPDATE_PERSONALIZATION_CONFIG_UPDATE_TAB = 53; //获取页面配置
    public static final int REQUEST_TYPE_FINISH_TASK = 54; //更新任务接口
    public static final int s_RT_SAVE_AUTHENTICATION = 32; // 保存认证信息
    public static final int s_RT_GET_SECOND_DEPART_TAG = 39;//查询标签
    public static final int s_RT_CHECK_SPREAD_CODE_ALIPAY_ACCOUNT = 37;//验证支付宝账号
    public static final int s_RT_CHECK_UPDATE_AUTHENTICATION = 38;//更新执业信息
    public static final int s_RT_API_GET_RECHECK_WAIT_COUNT_CODE = 56; //获取专家接待（接口咨询）待处理数量
    public static final int s_RT_REPORT_LOGIN_STATUS = 48;
    public static final int s_RT_CHECK_LOGIN_STATUS = 49;
    public static final int s_RT_GET_WE_CHAT_QR_CODE = 55;//获取微信二维码


    /**
     * API names sent as each request's API_NAME. SAVE_DOCTOR_INFO and UPDATE_SPREAD_CODE hold the
     * same string, so saveDoctorInfo and updateSpreadCode hit the same endpoint at version 2.0 and
     * differ only in the parameters they carry.
     */
    private static final String REPORT_LOGIN_STATUS = "mtop.briretec.account.doctor.reportLoginStatus";
    private static final String CHECK_LOGIN_STATUS = "mtop.briretec.account.doctor.checkLoginStatus";
    private static final String GET_DEPART_TAG = "mtop.briretec.alidoc.yidiegu.disease.list";//获取科室标签
    private static final String GET_ALI_HOSPITAL_DISEASE_LIST = "mtop.briretec.alidoc.aliHospital.disease.list";
    private static final String API_GET_CONSULT_ORDER_LIST = "mtop.briretec.alidoc.contactsession.search"; //获取咨询列表
    private static final String API_GET_CATEGORY_LIST = "mtop.briretec.serviceitem.contactSessionCategory.list"; //获取分组列表
    private static final String API_GET_PERSONALIZATION_CONFIG = "mtop.briretec.serviceitem.yidiegu.personalization.get"; //获取页面配置
    private static final String API_FINISI_TASK_OF_TASK_CENTER = "mtop.briretec.alidoc.ydg.task.finish"; //完成任务中心任务
    private static final String API_GET_RECHECK_WAIT_COUNT = "mtop.briretec.serviceitem.recheck.wait.count"; //获取专家接待（接口咨询）待办数量
    private static final String GET_DOCTORINFO = "mtop.briretec.serviceitem.personalinfo.get";//请求个人信息
    private static final String SAVE_DOCTOR_INFO = "mtop.health.medicalbase.doctor.info.update";//保存个人信息
    private static final String UPDATE_DOCTOR_INFO = "mtop.briretec.serviceitem.personalinfo.update";//保存个人信息
    private static final String SWITCH_FOLLOW_UP = "mtop.briretec.alidoc.followup.doctor.switch";//随访开关
    private static final String GET_SPREAD_CODE = "mtop.health.medicalbase.doctor.info.get";//获取推广码
    private static final String UPDATE_SPREAD_CODE = "mtop.health.medicalbase.doctor.info.update";//设置推广码
    private static final String UNBIND_SPREAD_CODE = "mtop.health.medicalbase.doctor.family.unbind";//解除绑定推广码
    private static final String CHECK_SPREAD_CODE = "mtop.briretec.doctor.isvspreadcode.check";//校验推广码
    private static final String CHECK_SPREAD_CODE_ALIPAY_ACCOUNT = "mtop.briretec.serviceitem.alipay.account.check";//验证支付宝账号
    private static final String CHECK_UPDATE_AUTHENTICATION = "mtop.briretec.serviceitem.updateAuthenticateInfo";//更新执业信息
    private static final String GET_MY_QR_CODE = "mtop.briretec.alidoc.doctor.info.base";
    private static final String SAVE_AUTHENTICATION = "mtop.briretec.serviceitem.saveAuthenticateInfo";
    private static final String OCR_ZYZS = "mtop.healthapp.ocr.zyzs";
    private static final String OCR_ID_CARD = "mtop.healthapp.ocr.idCard";
    private static final String QUERY_AUTHENTICATION = "mtop.briretec.serviceitem.queryAuthenticateInfo";
    private static final String GET_WE_CHAT_QR_CODE = "mtop.briretec.alidoc.doctor.info.queryWechatQrInfo";

    /**
     * The base class gets the application context from GlobalConfig rather than any screen's
     * context, so an instance can be created anywhere once the application object exists.
     */
    public UserBusiness() {
        super(GlobalConfig.getApplication().getApplicationContext());
    }

    /**
     * 获取医生信息
     */
    public RemoteRequest getDoctorInfo(String doctorId) {
        // Sent without NEED_SESSION, unlike most calls here; the doctor id comes from the caller,
        // not from DoctorPrefs, so any doctor's info can be requested.
        UserInfoApiInData userInfoInData = new UserInfoApiInData();
        userInfoInData.setDoctorId(doctorId);
        userInfoInData.setAPI_NAME(GET_DOCTORINFO);
        userInfoInData.setNEED_ECODE(true);
        userInfoInData.setVERSION("1.0");
        return startRequest(userInfoInData, DoctorPersonalInfoData.class, s_RT_GET_DOCTORINFO);
    }

    /**
     * 保存医生信息
     */
    public RemoteRequest saveDoctorInfo(DoctorInfoInData doctorInfoInData) {
        // Mutates the caller's object in place: its API name, ECODE flag and version are
        // overwritten before the POST, so the same object reused for another call keeps these
        // values until reset.
        doctorInfoInData.setAPI_NAME(SAVE_DOCTOR_INFO);
        doctorInfoInData.setNEED_ECODE(true);
        doctorInfoInData.setVERSION("2.0");

        // A null result class means no reply body type is given; completion is reported only under
        // s_RT_SAVE_DOCTOR.
        return startPostRequest(doctorInfoInData, null, s_RT_SAVE_DOCTOR);
    }

    /**
     * 更新医生信息
     */
    public RemoteRequest updateDoctorInfo(DoctorPersonalInfoData doctorInfoInData) {
        // Posts to the personalinfo.update API, not the medicalbase one used by saveDoctorInfo,
        // and mutates the passed object the same way.
        doctorInfoInData.setAPI_NAME(UPDATE_DOCTOR_INFO);
        doctorInfoInData.setNEED_ECODE(true);
        doctorInfoInData.setVERSION("1.0");

        return startPostRequest(doctorInfoInData, null, s_RT_UPDATE_DOCTOR_INFO);
    }

    /**
     * 修改医生头像信息
     */
    public RemoteRequest saveDoctorAvatarInfo(DoctorPersonalInfoData doctorInfoInData) {
        // Configured exactly like updateDoctorInfo; the only difference is request type 41 instead
        // of 40, which lets an avatar change be told apart from a general info update when the
        // result comes back.
        doctorInfoInData.setAPI_NAME(UPDATE_DOCTOR_INFO);
        doctorInfoInData.setNEED_ECODE(true);
        doctorInfoInData.setVERSION("1.0");

        return startPostRequest(doctorInfoInData, null, s_RT_CHANGE_DOCTOR_AVATAR);
    }

    /**
     * 获取亲善标签列表
     */
    public RemoteRequest getDepartTagInfo(String firstStDepartId) {
        // Parameters go through DoctorInfoInData's own field, not addDataParam, so the first-level
        // department id travels however that class serializes it.
        DoctorInfoInData doctorInfoInData = new DoctorInfoInData();
        doctorInfoInData.setFirstStDepartId(firstStDepartId);
        doctorInfoInData.setAPI_NAME(GET_DEPART_TAG);
        doctorInfoInData.setNEED_ECODE(true);
        doctorInfoInData.setVERSION("1.0");
        doctorInfoInData.openRapMock("2287");

        return startRequest(doctorInfoInData, DoctorDepartTagOutData.class, s_RT_GET_DEPART_TAG);
    }

    /**
     * 获取亲善标签列表
     */
    public RemoteRequest getSecondDepartTagInfo(String secondStDepartId, String diseaseName) {
        // Reuses the personal-info data type as request data by setting its public fields
        // directly. The reply is parsed into the same DoctorDepartTagOutData as getDepartTagInfo,
        // but under request type 39, so the two lookups stay distinguishable.
        DoctorPersonalInfoData doctorInfoInData = new DoctorPersonalInfoData();
        doctorInfoInData.secondStDepartId = secondStDepartId;
        doctorInfoInData.diseaseName = diseaseName;
        doctorInfoInData.setAPI_NAME(GET_ALI_HOSPITAL_DISEASE_LIST);
        doctorInfoInData.setNEED_ECODE(true);
        doctorInfoInData.setVERSION("1.0");

        return startRequest(doctorInfoInData, DoctorDepartTagOutData.class, s_RT_GET_SECOND_DEPART_TAG);
    }


    /**
     * 更新专家接待 随访开关
     */
    public RemoteRequest switchFollowUp(String status) {
        // The status string is passed through unchecked; the doctor id is read from DoctorPrefs at
        // call time, so this must run after a doctor id has been stored there.
        SwitchFollowUpInData inData = new SwitchFollowUpInData();
        inData.setAPI_NAME(SWITCH_FOLLOW_UP);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.status = status;
        // If DoctorPrefs holds no id yet, whatever getDoctorId returns is sent as is.
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        inData.setVERSION("1.0");

        return startRequest(inData, null, s_RT_SWITCH_FOLLOW_UP);
    }

    /**
     * Checks a payment account entered for spread-code binding; only the account string is sent,
     * with session, version 2.0.
     */
    public RemoteRequest checkSpreadCodeAlipayAccount(String alipayAccount) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(CHECK_SPREAD_CODE_ALIPAY_ACCOUNT);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.addDataParam("alipayAccount", alipayAccount);
        inData.setVERSION("2.0");
        return startRequest(inData, CheckSpreadCodeAlipayAccountOutData.class, s_RT_CHECK_SPREAD_CODE_ALIPAY_ACCOUNT);
    }


    public RemoteRequest updateSpreadCode(String isvSpreadCode, String aliPayAccountNo) {
        // Binds a spread code and payment account for the current doctor; doctorGroup is always
        // the literal "common". Parameters are added through addDataParam, unlike saveDoctorInfo,
        // which uses the typed object on the same endpoint.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(UPDATE_SPREAD_CODE);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);

        inData.addDataParam("doctorId", DoctorPrefs.getInstance().getDoctorId());
        inData.addDataParam("doctorGroup", "common");
        inData.addDataParam("isvSpreadCode", isvSpreadCode);
        inData.addDataParam("accountNo", aliPayAccountNo);
        inData.setVERSION("2.0");

        return startRequest(inData, null, s_RT_UPDATE_SPREAD_CODE);
    }

    public RemoteRequest unbindSpreadCode() {
        // Sends only the current doctor's id from DoctorPrefs; there is no reply class, so success
        // is known only through request type 23.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(UNBIND_SPREAD_CODE);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);

        inData.addDataParam("doctorId", DoctorPrefs.getInstance().getDoctorId());
        inData.setVERSION("2.0");

        return startRequest(inData, null, s_RT_UNBIND_SPREAD_CODE);
    }

    /**
     * 查询自己推广码
     */
    public RemoteRequest getSpreadCode() {
        // Reads the current doctor's own spread code, parsed into SpreadCodeOutData.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(GET_SPREAD_CODE);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.addDataParam("doctorId", DoctorPrefs.getInstance().getDoctorId());
        inData.setVERSION("2.0");
        return startRequest(inData, SpreadCodeOutData.class, s_RT_GET_SPREAD_CODE);
    }

    /**
     * 查询他人推广码
     */
    public RemoteRequest checkSpreadCode(String isvSpreadCode) {
        // Looks up a spread code typed by the user rather than the doctor's own; it uses version
        // 1.0 and a different API from getSpreadCode.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(CHECK_SPREAD_CODE);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.addDataParam("isvSpreadCode", isvSpreadCode);
        inData.setVERSION("1.0");
        return startRequest(inData, CheckSpreadCodeOutData.class, s_RT_CHECK_SPREAD_CODE);
    }

    /**
     * 获取我的二维码信息
     */
    public RemoteRequest getMyQrCode(MyQrCodeInData inData) {
        // Takes a caller-built MyQrCodeInData and overwrites its API name, flags and version (5.0)
        // before sending.
        inData.setAPI_NAME(GET_MY_QR_CODE);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setVERSION("5.0");
        return startRequest(inData, MyQrCodeOutData.class, s_RT_GET_MY_QR_CODE);
    }

    public RemoteRequest getWeChatQrCode(String departId) {
        // The reply is parsed into WeChatQrCodeOutData but reported under s_RT_GET_MY_QR_CODE
        // (24), the same type getMyQrCode uses, so a result handler keyed only on type sees both
        // calls alike.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(GET_WE_CHAT_QR_CODE);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);

        inData.setVERSION("1.0");
        inData.addDataParam("doctorId", DoctorPrefs.getInstance().getDoctorId());
        inData.addDataParam("departId", departId);
        return startRequest(inData, WeChatQrCodeOutData.class, s_RT_GET_MY_QR_CODE);
    }

    public RemoteRequest saveAuthentication(AuthenticationInData inData, boolean isFirstTime) {
        // Both cases send the same API and version; only the request type differs. isFirstTime
        // true gives 25 (s_RT_SAVE_AUTHENTICATION_FIRST_TIME), false gives 32
        // (s_RT_SAVE_AUTHENTICATION).
        inData.setAPI_NAME(SAVE_AUTHENTICATION);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setVERSION("1.0");

        return startRequest(inData, null, isFirstTime ? s_RT_SAVE_AUTHENTICATION_FIRST_TIME : s_RT_SAVE_AUTHENTICATION);

    }

    /**
     * OCR执业证
     */
    public RemoteRequest ocrZyzs(String ossKey) {
        // Sends the OCR request for a practice-certificate image stored under ossKey; the ossKey
        // is set on a public field.
        OCRInData inData = new OCRInData();
        inData.setAPI_NAME(OCR_ZYZS);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setVERSION("1.0");
        inData.ossKey = ossKey;
        // The in-data object itself is passed as startRequest's extra fourth argument, so the
        // object carrying this ossKey travels with the request.
        return startRequest(inData, OCROutData.class, s_RT_OCR_ZYZS, inData);

    }

    /**
     * OCR 身份证
     */
    public RemoteRequest ocrIdCard(String ossKey) {
        // Same flow as ocrZyzs but against the ID-card OCR API and request type 34; both parse
        // into OCROutData, so the type is what separates the two results.
        OCRInData inData = new OCRInData();
        inData.setAPI_NAME(OCR_ID_CARD);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setVERSION("1.0");
        inData.ossKey = ossKey;
        return startRequest(inData, OCROutData.class, s_RT_OCR_ID_CARD, inData);

    }

    public RemoteRequest getDoctorEnterInfo() {
        // The API name is written inline rather than as a constant, and the version is "9.2";
        // changing either means editing this method directly.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.serviceitem.getyidieguhomepage");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);

        inData.setVERSION("9.2");
        return startRequest(inData, HomePageOutData.class, s_RT_GET_DOCTOR_ENTER_INFO);
    }

    public RemoteRequest queryAuthentication() {
        // No parameters beyond the session: the server identifies whose authentication info to
        // return from the session alone.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(QUERY_AUTHENTICATION);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);


        inData.setVERSION("1.0");
        return startRequest(inData, AuthenticationOutData.class, s_RT_QUERY_AUTHENTICATION);
    }

    public RemoteRequest updateAuthentication(AuthenticationInData inData) {
        // Mutates the passed AuthenticationInData like saveAuthentication, but sends it to the
        // update API at version 2.0 under request type 38.
        inData.setAPI_NAME(CHECK_UPDATE_AUTHENTICATION);
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setVERSION("2.0");

        return startRequest(inData, null, s_RT_CHECK_UPDATE_AUTHENTICATION);

    }

    public RemoteRequest reportLoginStatus() {
        // Both login-status calls parse into ReportLoginStatusOutData; only the API name and the
        // request type (48 versus 49) differ.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(REPORT_LOGIN_STATUS);
        inData.setVERSION("1.0");
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        return startRequest(inData, ReportLoginStatusOutData.class, s_RT_REPORT_LOGIN_STATUS);
    }

    public RemoteRequest checkLoginStatus() {
        // Same shape as reportLoginStatus, sent to the check API instead.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(CHECK_LOGIN_STATUS);
        inData.setVERSION("1.0");
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        return startRequest(inData, ReportLoginStatusOutData.class, s_RT_CHECK_LOGIN_STATUS);
    }

    public RemoteRequest getPersonalizationConfig(UpdateTabReqeustContext context) {
        // Sends no data parameters and no session. The caller's UpdateTabReqeustContext is not
        // sent to the server; it is only handed to startRequest as the extra argument.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_PERSONALIZATION_CONFIG);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        return startRequest(inData, PersonalConfigData.class, REQUEST_TYPE_UPDATE_PERSONALIZATION_CONFIG_UPDATE_TAB, context);
    }

    public RemoteRequest finishTask(String bizType, String finishId) {
        // The bizType argument is sent as taskId, while the bizType parameter is always the
        // literal "YDG"; finishId is sent as finishedId. The extra argument is passed as an
        // explicit null.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_FINISI_TASK_OF_TASK_CENTER);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("taskId", bizType);
        inData.addDataParam("bizType", "YDG");
        inData.addDataParam("finishedId", finishId);
        return startRequest(inData, AuthorizeOutData.class, REQUEST_TYPE_FINISH_TASK, null);
    }

    public RemoteRequest getConsultOrderList(String doctorId, int type, int id, String return_content, int pageNum, int pageSize) {
        // type is sent as sessionStatus and id as type. For example, type 2 and id 0 send
        // sessionStatus "2" and type "0".
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_CONSULT_ORDER_LIST);
        inData.setVERSION("3.0");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);

        inData.addDataParam("doctorId", doctorId);
        inData.addDataParam("sessionStatus", String.valueOf(type));
        inData.addDataParam("type", String.valueOf(id));
        // TextUtils.isEmpty is true for both null and "", so the keyword parameter is omitted
        // entirely rather than sent empty.
        if (!TextUtils.isEmpty(return_content)) {
            inData.addDataParam("keyword", return_content);
        }
        inData.addDataParam("pageNo", String.valueOf(pageNum));
        // pageSize is sent only from the second page on. With pageNum 1 and pageSize 20, the
        // request carries only pageNo "1"; with pageNum 2 it carries pageNo "2" and pageSize "20".
        if (pageNum > 1) {
            inData.addDataParam("pageSize", String.valueOf(pageSize));
        }
        // The in-data is passed as the extra argument, so its paging and filter values travel with
        // the request.
        return startRequest(inData, ContactSessionSearchOutData.class,
                REQUEST_TYPE_GET_CONSULT_ORDER_LIST, inData);
    }

    public RemoteRequest getCategoryList(String doctorId) {
        // Posted rather than sent with startRequest, and without NEED_SESSION; the doctor id comes
        // from the caller.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_CATEGORY_LIST);
        inData.setNEED_ECODE(true);
        inData.addDataParam("doctorId", doctorId);
        inData.setVERSION("1.0");
        return startPostRequest(inData, CategoryListOutData.class,
                REQUEST_TYPE_GET_CATEGORY_LIST);
    }

    /**
     * @param id sessionId
     */
    public RemoteRequest orderButtonCheck(String doctorId, String buttonType, String id) {
        // Parameters are added before the API name and version are set; for the calls shown, order
        // does not matter as long as all are set before startPostRequest.
        DianApiInData inData = new DianApiInData();
        inData.addDataParam("doctorId", doctorId);
        inData.addDataParam("buttonType", buttonType);
        inData.addDataParam("id", id);
        inData.setAPI_NAME("mtop.briretec.alidoc.contactsession.buttoncheck");
        inData.setVERSION("2.0");
        inData.setNEED_ECODE(true);

        // Request type 12 is passed as a literal and is not one of the constants declared in this
        // class.
        return startPostRequest(inData, ButtonCheckOutData.class, 12);
    }

    public RemoteRequest getRecheckWaitCount() {
        // No parameters and no session flag; the reply is parsed into a generic JSONObject, so
        // callers read its fields by key.
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_RECHECK_WAIT_COUNT);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        return startPostRequest(inData, JSONObject.class, s_RT_API_GET_RECHECK_WAIT_COUNT_CODE);
    }


}
