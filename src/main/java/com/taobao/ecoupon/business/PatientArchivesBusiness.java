/*
 * Issues three read requests for one patient's records (archive, life habits, diabetes cases),
 * each keyed only by userId. Every method builds a fresh DianApiInData, fills in the API name,
 * version "1.0", the userId parameter and both the ECODE and SESSION flags. It then passes the
 * request to the inherited startRequest with its own response class and request-type code. No
 * state is kept between calls, so they can be made in any order.
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.network.business.DianRemoteBusinessExt;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.ecoupon.business.out.PatientGetArchiveOutData;
import com.taobao.ecoupon.business.out.PatientGetDiabetesCasesOutData;
import com.taobao.ecoupon.business.out.PatientGetLifeHabitOutData;
import com.taobao.ecoupon.network.DianApiInData;

public class PatientArchivesBusiness extends DianRemoteBusinessExt {

    private static final String API_GET_USER_ARCHIVE = "mtop.fmhealth.doctor.retrieval.getUserArchive";
    private static final String API_GET_LIFE_HABIT = "mtop.fmhealth.doctor.retrieval.getLifeHabit";
    private static final String API_GET_DIABETES_CASES = "mtop.fmhealth.doctor.retrieval.getDiabetesCases";

    /**
     * Request-type codes in hex, 0x10 to 0x12 (16 to 18). Each one pairs one API with its response
     * class, and all three are distinct.
     */
    public static final int REQ_TYPE_GET_USER_ARCHIVE = 0x10;
    public static final int REQ_TYPE_GET_LIFE_HABIT = 0x11;
    public static final int REQ_TYPE_GET_DIABETES_CASES = 0x12;

    public PatientArchivesBusiness() {
        // The context comes from the global application, so construction needs GlobalConfig to
        // hold one already. A null application here throws NullPointerException.
        super(GlobalConfig.getApplication().getApplicationContext());
    }

    /**
     * user archive
     */
    public RemoteBusiness getUserArchive(String userId) {
        DianApiInData archiveData = new DianApiInData();
        archiveData.setAPI_NAME(API_GET_USER_ARCHIVE);
        archiveData.setVERSION("1.0");
        archiveData.addDataParam("userId", userId);
        archiveData.setNEED_ECODE(true);
        archiveData.setNEED_SESSION(true);
        return startRequest(archiveData, PatientGetArchiveOutData.class, REQ_TYPE_GET_USER_ARCHIVE);
    }

    /**
     * user life habit
     */
    public RemoteBusiness getLifeHabit(String userId) {
        DianApiInData lifeHabitData = new DianApiInData();
        lifeHabitData.setAPI_NAME(API_GET_LIFE_HABIT);
        lifeHabitData.setVERSION("1.0");
        lifeHabitData.addDataParam("userId", userId);
        lifeHabitData.setNEED_ECODE(true);
        lifeHabitData.setNEED_SESSION(true);
        return startRequest(lifeHabitData, PatientGetLifeHabitOutData.class, REQ_TYPE_GET_LIFE_HABIT);
    }

    /**
     * user diabetes case
     */
    public RemoteBusiness getDiabetesCases(String userId) {
        DianApiInData diabetesCasesData = new DianApiInData();
        diabetesCasesData.setAPI_NAME(API_GET_DIABETES_CASES);
        diabetesCasesData.setVERSION("1.0");
        diabetesCasesData.addDataParam("userId", userId);
        diabetesCasesData.setNEED_ECODE(true);
        diabetesCasesData.setNEED_SESSION(true);
        return startRequest(diabetesCasesData, PatientGetDiabetesCasesOutData.class, REQ_TYPE_GET_DIABETES_CASES);
    }
}
