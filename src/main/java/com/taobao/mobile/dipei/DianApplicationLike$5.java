/*
 * Launch task that passes the stored user id and doctor id to ConsultSdk.onLogin, then asks
 * UccLoginHelper to try a login. It is the only task in the launch list given priority 3.
 */
package com.taobao.mobile.dipei;

import android.app.Application;

import com.briretec.consult.ConsultSdk;
import com.briretec.lights.login.UccLoginHelper;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.session.DoctorPrefs;

class DianApplicationLike$5 extends LaunchTask {
    final DianApplicationLike host;

    DianApplicationLike$5(DianApplicationLike host, String id, int priority) {
        super(id, priority);
        this.host = host;
    }

    @Override
    public void execute(Application context) {
        ConsultSdk.onLogin(UserInfo.getInstance().getUserId(), DoctorPrefs.getInstance().getDoctorId());
        UccLoginHelper.getInstance().tryLogin();
    }
}
