/*
 * Marks a finished-task popup as read with one request carrying the task instance id and the
 * doctor id read from DoctorPrefs at call time. It sets both NEED_ECODE and NEED_SESSION and takes
 * the result as a String.
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class TaskCompletePopBusiness extends BaseRemoteBusiness {
    public static final String API_GET_MARK_FINSH_POP_READ = "mtop" +
            ".briretec.alidoc.task.instance.markfinishpopread";
    public static final int s_RT_MARK_FINSH_POPUPS_ACTION = 11;

    public RemoteRequest popupReadAction(String taskInstanceId) {
        DianApiInData data = new DianApiInData();
        data.setAPI_NAME(API_GET_MARK_FINSH_POP_READ);
        data.setVERSION("1.0");
        data.addDataParam("taskInstanceId", taskInstanceId);
        data.addDataParam("doctorId", DoctorPrefs.getInstance()
                .getDoctorId());
        data.setNEED_ECODE(true);
        data.setNEED_SESSION(true);
        // Uses the four-argument startRequest overload and passes the input object again as the
        // last argument, unlike the three-argument calls elsewhere.
        return startRequest(data, String.class, s_RT_MARK_FINSH_POPUPS_ACTION,data);
    }
}
