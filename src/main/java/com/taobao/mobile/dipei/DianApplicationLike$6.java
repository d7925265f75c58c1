/*
 * Launch task that configures tracking. It picks the SPM namespace by role, sets a global biz_env
 * property on the default UT tracker, sets the default page name and app tag, and registers the
 * permission report event.
 */
package com.taobao.mobile.dipei;

import android.app.Application;

import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.track.UserTrack;
import com.briretec.consult.ConsultSdk;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.lifecycle.SpmConfigManager;
import com.ut.mini.UTAnalytics;

class DianApplicationLike$6 extends LaunchTask {
    final DianApplicationLike host;

    DianApplicationLike$6(DianApplicationLike host, String id, int priority) {
        super(id, priority);
        this.host = host;
    }

    @Override
    public void execute(Application context) {
        // The doctor role gets "a2ox2", which matches the page name and app tag set below; any
        // other role gets "alihospital_app".
        if (ConsultSdk.isDoctorRole()) {
            SpmConfigManager.getInstance().initialize("a2ox2");
        } else {
            SpmConfigManager.getInstance().initialize("alihospital_app");
        }
        String bizEnv = "release";
        // Only the ONLINE environment reports "release"; every other environment value reports
        // "pre".
        if (GlobalConfig.environment != GlobalConfig.AppEnvironment.ONLINE) {
            bizEnv = "pre";
        }
        UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("biz_env", bizEnv);
        TrackHelper.defaultPageName = "a2ox2";
        UserTrack.appTag = "a2ox2";
        PermissionHelper.setReportConfig(new PermissionHelper.ReportConfig(
                "a2ox2.sys_authority.authority.authority_report",
                "sys_authority", "appbasic", "authority_report", null));
    }
}
