/*
 * Reacts to login broadcasts. On logout it ends the consult SDK session and resets the UCC login
 * helper. On a doctor id change or a login, it signs the consult SDK in with the current user id
 * and a doctor id, then asks the helper to log in. Any other action is only logged.
 */
package com.taobao.mobile.dipei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briretec.consult.ConsultSdk;
import com.briretec.lights.login.UccLoginHelper;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.diandian.util.DebugLog;
import com.taobao.diandian.util.LogUtil;
import com.taobao.mobile.task.UserTaskManager;

class LoginStateReceiver extends BroadcastReceiver {
    final DianApplicationLike app;

    LoginStateReceiver(DianApplicationLike dianApplicationLike) {
        super();
        this.app = dianApplicationLike;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i("DianApplicationLike", "onReceive:" + intent.getAction());
        if ("com.taobao.selvodor.logout".equals(intent.getAction())) {

            ConsultSdk.onLogout();
            UccLoginHelper.getInstance().reset();

        } else if ("com.briretec.manager.DOCTOR_ID_CHANGE".equals(intent.getAction())) {

            // Here the doctor id comes from the intent extra, while the login branch reads it from
            // DoctorPrefs.
            String id = intent.getStringExtra("doctorId");
            ConsultSdk.onLogin(UserInfo.getInstance().getUserId(), id);
            UccLoginHelper.getInstance().tryLogin();

        } else if ("com.taobao.selvodor.login".equals(intent.getAction())) {

            DebugLog.d("DianApplicationLike", "DianApplication INTENT_ACTION_LOGIN");

            // Only the login branch notifies UserTaskManager, and it does so before the consult
            // SDK login.
            UserTaskManager.onUserLogin(UserInfo.getInstance().getUserId());

            ConsultSdk.onLogin(UserInfo.getInstance().getUserId(), DoctorPrefs.getInstance().getDoctorId());
            UccLoginHelper.getInstance().tryLogin();
        }
    }
}
