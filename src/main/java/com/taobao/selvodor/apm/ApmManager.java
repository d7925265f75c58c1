/*
 * Starts crash-report sending and APM monitoring for the application, then on a random sample of
 * calls turns on Olympic checks for thread, VM and performance policy violations. GlobalConfig
 * must already hold the application when init runs, because the process name and the sample rate
 * read GlobalConfig.getApplication() rather than the parameter. The sample rate is 1.0 for
 * debuggable builds and 0.001 otherwise.
 */
package com.taobao.selvodor.apm;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.alibaba.motu.tbrest.SendService;
import com.ta.utdid2.device.DeviceInfo;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.mobile.dipei.util.GetAppKeyFromSecurity;
import com.taobao.monitor.adapter.OtherAppApmInitiator;
import com.taobao.monitor.olympic.OlympicPerformanceCompat;
import com.taobao.monitor.olympic.OlympicThreadCompat;
import com.taobao.monitor.olympic.OlympicVmCompat;
import com.taobao.monitor.olympic.common.Global;
import com.taobao.monitor.olympic.plugins.strictmode.ViolationSubject;
import com.taobao.monitor.olympic.sender.TBSender;

import java.util.HashMap;
import java.util.Random;

public class ApmManager {
    public static void init(Application application) {
        String appKey = GetAppKeyFromSecurity.getAppKey(0);
        // SendService receives both this suffixed key and the bare appKey; the client id also
        // serves as the app version here and in options.
        String Keyval = appKey + "@android";

        SendService.getInstance().init(application, Keyval, appKey,
                GlobalConfig.getClientId(), null, null);
        HashMap<String, Object> options = new HashMap<>();
        options.put("deviceId", DeviceInfo.getDevice(application).getDeviceId());
        options.put("onlineAppKey", appKey);
        options.put("appVersion", GlobalConfig.getClientId());
        options.put("process", GlobalConfig.getApplication().getPackageName());
        OtherAppApmInitiator apmInitiator = new OtherAppApmInitiator();
        apmInitiator.init(application, options);

        // Runs after the APM initiator, so when the sample misses, the rest of monitoring is still
        // set up.
        initOlympic(application);
    }

    private static void initOlympic(Application application) {
        if(condition()) {
            // The context is set and the TBSender observer is registered before any policy is
            // installed.
            Global.instance().setContext(application);
            ViolationSubject.instance().setObserver(new TBSender());
            OlympicThreadCompat.Policy.Builder threadPolicyBuilder = new OlympicThreadCompat.Policy.Builder();
            OlympicThreadCompat.setPolicy(threadPolicyBuilder.detectAll()
                    .build());
            OlympicVmCompat.Policy.Builder vmPolicyBuilder = new OlympicVmCompat.Policy.Builder();
            // Unlike the thread and performance policies, which detect all, the VM policy turns on
            // only these six checks.
            vmPolicyBuilder.detectNonSdkApiUsage()
                    .detectActivityLeaks()
                    .detectContentUriWithoutPermission()
                    .detectLeakedClosableObjects()
                    .detectLeakedRegistrationObjects()
                    .detectLeakedSqlLiteObjects();
            OlympicVmCompat.setPolicy(vmPolicyBuilder.build());

            OlympicPerformanceCompat.Policy.Builder perfPolicyBuilder = new OlympicPerformanceCompat.Policy.Builder();
            OlympicPerformanceCompat.setPerformancePolicy(perfPolicyBuilder.detectAll()
                    .build());
        }
    }

    private static boolean condition() {
        Random random = new Random();
        // nextFloat lies in [0,1), so a sample of 1.0 always passes and 0.001 passes about once
        // per thousand calls; a new Random per call makes each draw independent.
        if(random.nextFloat() < getSample()) {
            return true;
        } else {
            return false;
        }
    }

    // 抽样比例
    private static float getSample() {
        // The FLAG_DEBUGGABLE bit of the installed application's flags decides the rate, and the
        // monitor logger's debug switch is set to match as a side effect.
        boolean debug = ( 0 != ( GlobalConfig.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ));

        // debug包全量采样
        if ( debug ) {
            com.taobao.monitor.impl.logger.Logger.setDebug(true);
            return 1.0f;
        }

        com.taobao.monitor.impl.logger.Logger.setDebug(false);

        return 0.001f;
    }
}
