/*
 * Launch task that builds a DebugConfig from the environment layout, a logout-and-exit launcher
 * and a device-info provider, and sets it on the DebugTools singleton with the tool disabled and
 * hidden. The static exit chain asks ActivityStack to finish activities above "empty", kills one
 * named service process if it is running, then kills the current process. LogoutHandler logs the
 * user out, sends a local logout broadcast and starts that exit chain three seconds later, while
 * AppDeviceInfoProvider supplies the rows the tool shows.
 */
package com.taobao.alijk.launch.task;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.AppInfoService;
import com.briretec.debug_tools.DebugConfig;
import com.briretec.debug_tools.DebugTools;
import com.briretec.debug_tools.api.ActivityLauncher;
import com.briretec.debug_tools.api.DeviceInfoProvider;
import com.briretec.debug_tools.bean.DeviceInfoBean;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.launch.res.LaunchEnvironments;
import com.taobao.diandian.util.LogFacade;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.login4android.Login;
import com.taobao.mobile.dipei.login.LoginHelper;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.List;

public class DebugToolLaunchTask extends LaunchTask {
    public DebugToolLaunchTask() {
        priority = 1;
    }

    @Override
    public void execute(Application context) {
        LogFacade.info("DebugToolLaunchTask", "DebugToolLaunchTask run");
        // A new config object is built on every execute call, with a new launcher and provider
        // each time.
        DebugConfig config = new DebugConfig.Builder()
            .setLayoutRes(LaunchEnvironments.evn_array)
            .setLauncher(new LogoutHandler())
            .setEnabled(false)
            .setVisible(false)
            .setDeviceInfo(new AppDeviceInfoProvider())
            .build();
        DebugTools.getInstance().setConfig(config);
        DebugTools.getInstance();
        DebugTools.getInstance();
    }

    static void exitApp() {
        sendEmptyEventAndExit();
    }

    private static void sendEmptyEventAndExit() {
        ActivityStack.getInstance().finishActivitiesAbove("empty");
        killProcesses();
    }

    private static void killProcesses() {
        try {
            ActivityManager runningTasks =
                    (ActivityManager) GlobalConfig.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at up to 1000 running services and kills only the first whose process name
            // matches; the break stops after one kill.
            List<ActivityManager.RunningServiceInfo> infoList = runningTasks.getRunningServices(1000);
            for (ActivityManager.RunningServiceInfo serviceInfo : infoList) {
                if (serviceInfo.process.equals("com.briretec.manager:TcmsService")) {
                    TaoLog2.error("TestActivity", "kill:" + serviceInfo.process);
                    android.os.Process.killProcess(serviceInfo.pid);
                    break;
                }
            }

            // The current process is killed last so the service scan above finishes first; any
            // exception in the whole sequence is only printed.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class LogoutHandler implements ActivityLauncher {

        @Override
        public void launch(Activity activity, int requestCode) {
            // 注销登陆
            LoginHelper helper = new LoginHelper();
            helper.logout(activity);
            // The intent goes through LocalBroadcastManager, so only receivers registered in this
            // process get the logout broadcast.
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication())
                    .sendBroadcast(new Intent("com.taobao.mobile.login.USER_LOGOUT"));

            // 延迟3秒退出应用
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                delayedExit();
            }, 3 * 1000L);
        }

        private static void delayedExit() {
            exitApp();
        }
    }

    /**
     * Non-static inner class, so each provider holds a reference to the task instance that created
     * it.
     */
    public class AppDeviceInfoProvider implements DeviceInfoProvider {

        @Override
        public List<DeviceInfoBean> getDeviceInfoList() {
            List<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
            deviceInfoBeans.add(new DeviceInfoBean("version 版本", GlobalConfig.getClientId()));
            deviceInfoBeans.add(new DeviceInfoBean("TTID", GlobalConfig.getUserAgent()));
            deviceInfoBeans.add(new DeviceInfoBean("utdid", UTDevice.getUtdid(GlobalConfig.getApplication())));
            deviceInfoBeans.add(new DeviceInfoBean("sid", Login.getSid()));

            // The UserId row is added only when an AppInfoService is registered, and its value is
            // that service's app key.
            if(ServiceRegistry.getInstance().get(AppInfoService.class) != null){
                deviceInfoBeans.add(new DeviceInfoBean("UserId", ServiceRegistry.getInstance().get(AppInfoService.class).getAppKey()));
            }
            return deviceInfoBeans;
        }
    }
}
