/*
 * Builds remote API requests for patient records, health info, VIP switch changes, doctor remarks
 * and doctor tags, all through the inherited startRequest. Every method fills an input object with
 * a fixed API name, a version string and the NEED_ECODE flag. It then passes that object with a
 * result class and an int request type code exposed as a public constant. The lookups and
 * switchStatus write these settings into the caller's object, while the remark and tag methods
 * copy the caller's fields into a fresh object and also set NEED_SESSION. No state is kept between
 * calls.
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.business.in.AddDoctorTagInData;
import com.taobao.ecoupon.business.in.FindDoctorTagInData;
import com.taobao.ecoupon.business.in.ModifyUserRemarkInData;
import com.taobao.ecoupon.business.in.PatientSwitchStartInData;
import com.taobao.ecoupon.business.in.PatientsInfoInData;
import com.taobao.ecoupon.business.out.FindDoctorTagOutData;
import com.taobao.ecoupon.business.out.PatientInfoOutData;
import com.taobao.ecoupon.business.out.PatientSwitchStartoutData;
import com.taobao.ecoupon.business.out.UserHealthInfoOutData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class PatientInfoBusiness extends BaseRemoteBusiness {

    public static final int s_RT_GET_PATIENTSINFO = 16;
    private static final String GET_PATIENTSINFO = "mtop.fmhealth.customer.userinfo.getdoctorreaduserdetail";

    public static final int s_RT_GET_USERHEALTHINFO = 18;
    private static final String GET_USERHEALTHINFO = "mtop.fmhealth.customer.userinfo.getUserHealthInfo";

    public static final int s_RT_GET_USERINFOBYNICKNAME = 19;
    private static final String GET_USERINFOBYNICKNAME = "mtop.fmhealth.customer.userinfo" +
            ".getUserInfoByNickName";

    public static final int s_RT_GET_SWITCHTYPE = 20;
    private static final String GET_SWITCHSTATUS = "mtop.fmhealth.customer.vip.modifyDoctorVipUser";

    public static final int s_RT_GET_USER_DETAIL_INFO = 21;
    /**
     * Holds the same API name as GET_USERHEALTHINFO. getUserDetailInfo and getUserHealthInfo
     * differ in version ("1.0" versus "1.1"), in whether a user id is set, and in request code (21
     * versus 18).
     */
    private static final String GET_USER_DETAIL_INFO = "mtop.fmhealth.customer.userinfo" +
            ".getUserHealthInfo";

    public PatientInfoBusiness() {
        // Takes its context from the global application object, so GlobalConfig must already hold
        // an application when an instance is built.
        super(GlobalConfig.getApplication().getApplicationContext());
    }

    /**
     * Writes the API name, ecode flag and version straight into the caller's object, replacing
     * what it held. A null argument throws NullPointerException at the first setter.
     */
    public RemoteRequest getPatientsInfo(PatientsInfoInData patientsInfoInData) {
        patientsInfoInData.setAPI_NAME(GET_PATIENTSINFO);
        patientsInfoInData.setNEED_ECODE(true);
        patientsInfoInData.setVERSION("1.0");
        return startRequest(patientsInfoInData, PatientInfoOutData.class,
                s_RT_GET_PATIENTSINFO);
    }

    /**
     * Uses the same input and result classes as getPatientsInfo; only the API name and request
     * code 19 differ.
     */
    public RemoteRequest getPatientsInfoByNickName(PatientsInfoInData patientsInfoInData) {
        patientsInfoInData.setAPI_NAME(GET_USERINFOBYNICKNAME);
        patientsInfoInData.setNEED_ECODE(true);
        patientsInfoInData.setVERSION("1.0");
        return startRequest(patientsInfoInData, PatientInfoOutData.class,
                s_RT_GET_USERINFOBYNICKNAME);
    }

    /**
     * Builds its own input from a single user id, and is the only method in this class sending
     * version "1.1".
     */
    public RemoteRequest getUserHealthInfo(String userId) {
        PatientsInfoInData patientsInfoInData = new PatientsInfoInData();
        patientsInfoInData.setUserId(userId);
        patientsInfoInData.setAPI_NAME(GET_USERHEALTHINFO);
        patientsInfoInData.setNEED_ECODE(true);
        patientsInfoInData.setVERSION("1.1");
        return startRequest(patientsInfoInData, UserHealthInfoOutData.class,
                s_RT_GET_USERHEALTHINFO);
    }

    public RemoteRequest switchStatus(PatientSwitchStartInData patientSwitchStartInData) {
        patientSwitchStartInData.setAPI_NAME(GET_SWITCHSTATUS);
        patientSwitchStartInData.setNEED_ECODE(true);
        patientSwitchStartInData.setVERSION("1.0");
        return startRequest(patientSwitchStartInData, PatientSwitchStartoutData.class,
                s_RT_GET_SWITCHTYPE);
    }

    /**
     * Sends no user id, unlike getUserHealthInfo on the same API name.
     */
    public RemoteRequest getUserDetailInfo() {
        PatientsInfoInData patientsInfoInData = new PatientsInfoInData();
        patientsInfoInData.setAPI_NAME(GET_USER_DETAIL_INFO);
        patientsInfoInData.setNEED_ECODE(true);
        patientsInfoInData.setVERSION("1.0");
        return  startRequest(patientsInfoInData, PatientSwitchStartoutData.class,
                s_RT_GET_USER_DETAIL_INFO);
    }

    private static final String MODIFYDOCTORREMARKUSER = "mtop.fmhealth.customer.remark" +
            ".modifyDoctorRemarkUser";
    /**
     * Codes 3, 4 and 5 are distinct from 16 to 21 within this class, but PhoneCallBusiness uses
     * the same values for other requests.
     */
    public static final int s_RT_ModifyUserRemark = 3;

    /**
     * Copies doctorId, remark and userId from param's public fields into a new object, so the
     * caller's object is not changed. The result is requested as a plain String.
     */
    public RemoteRequest modifyUserRemark(ModifyUserRemarkInData param) {
        ModifyUserRemarkInData data = new ModifyUserRemarkInData();
        data.setAPI_NAME(MODIFYDOCTORREMARKUSER);
        data.setVERSION("1.0");
        data.setNEED_ECODE(true);
        data.setNEED_SESSION(true);
        data.setDoctorId(param.doctorId);
        data.setRemark(param.remark);
        data.setUserId(param.userId);
        return startRequest(data, String.class, s_RT_ModifyUserRemark);
    }

    private static final String FINDDOCTORTAG = "mtop.fmhealth.customer.tag.findDoctorTag";
    public static final int s_RT_FindDoctorTag = 5;

    public RemoteRequest findDoctorTagList(String doctorId) {
        FindDoctorTagInData data = new FindDoctorTagInData();
        data.setAPI_NAME(FINDDOCTORTAG);
        data.setVERSION("1.0");
        data.setNEED_ECODE(true);
        data.setNEED_SESSION(true);
        data.setDoctorId(doctorId);
        return startRequest(data, FindDoctorTagOutData.class,
                s_RT_FindDoctorTag);
    }

    private static final String ADDDOCTORTAGUSER = "mtop.fmhealth.customer.tag.addDoctorTagUser";
    public static final int s_RT_AddUserTag = 4;

    /**
     * Reads doctor id, user id and tag list through getters into a fresh input that also sets
     * NEED_SESSION, and sends it under code 4.
     */
    public RemoteRequest addDoctorTag(AddDoctorTagInData param) {
        AddDoctorTagInData data = new AddDoctorTagInData();
        data.setAPI_NAME(ADDDOCTORTAGUSER);
        data.setVERSION("1.0");
        data.setNEED_ECODE(true);
        data.setNEED_SESSION(true);
        data.setDoctorId(param.getDoctorId());
        data.setUserId(param.getUserId());
        data.setTagList(param.getTagList());
        return startRequest(data, FindDoctorTagOutData.class,
                s_RT_AddUserTag);
    }
}
