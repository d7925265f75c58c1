/*
 * Wraps AppMonitor so app code can register performance measures and commit alarms and statistics
 * behind one on/off switch. registerMonitors declares the measure sets for each module. In
 * debuggable builds it also turns on real-time debug, and it hooks activity lifecycle callbacks.
 * The commit methods do nothing while the switch is off. A failed alarm also runs
 * uploadMonitorLog, which asks MonitorStreamManager to upload stream data.
 */
package com.taobao.selvodor.utils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.monitor.MonitorStreamManager;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.mobile.dipei.util.AppKeyProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MonitorHelper {

    private static MonitorHelper INSTANCE = new MonitorHelper();
    /**
     * Static, so setEnabled on the singleton switches behaviour for every caller. It defaults to
     * on.
     */
    private static boolean monitorEnabled = true;

    private MonitorHelper() {
    }
     /**
      * When the switch is off, nothing is registered, not even the lifecycle callbacks. Each
      * enabled call adds one more lifecycle callback.
      */
     public void registerMonitors() {
        if (monitorEnabled) {
            TaoLog2.debugTagged("", "------------------>appKey=" + AppKeyProvider.getAppKey2(0));
            TaoLog2.debugTagged("", "------------------>channelId=" +  GlobalConfig.getUserAgent());
            MeasureSet measureSet2 = MeasureSet.create();
            measureSet2.addMeasure("load_time"); //启动时间
            measureSet2.addMeasure("load_time_before_handler");
            MeasureSet measureSet4 = MeasureSet.create();
            measureSet4.addMeasure("locate_time"); //总的定位耗时
            measureSet4.addMeasure("locate_amap_time"); //高德定位耗时
            measureSet4.addMeasure("locate_server_time");
            MeasureSet measureSet3 = MeasureSet.create();
            measureSet3.addMeasure("network_time"); //总的网络接口耗时
            measureSet3.addMeasure("healthtop_time");
            measureSet3.addMeasure("expert_time");
            measureSet3.addMeasure("divider_time");
            measureSet3.addMeasure("process_up_data_time");
            measureSet3.addMeasure("process_down_data_time");
            measureSet3.addMeasure("ad_time");
            measureSet3.addMeasure("fd_time");
            measureSet3.addMeasure("nearby_time"); // 处理附近的时间
            measureSet3.addMeasure("category_time");
            measureSet3.addMeasure("sales_time");
            // The splash, home and location modules each get their own "time" point, using the
            // measure sets built above.
            AppMonitor.register("Page_Splash", "time", measureSet2, null);
            AppMonitor.register("Page_Home", "time", measureSet3, null);
            AppMonitor.register("Page_LocationManager", "time", measureSet4, null);
            MeasureSet searchSet = MeasureSet.create();
            searchSet.addMeasure("jump_time");
            searchSet.addMeasure("net_work_time");
            searchSet.addMeasure("load_data_time");
            // The same search measure set is registered under three search page modules.
            AppMonitor.register("Page_Search", "consume_time", searchSet, null);
            AppMonitor.register("Page_Search_Result", "consume_time", searchSet, null);
            AppMonitor.register("Page_Spu_Search_Result", "consume_time", searchSet, null);

            MeasureSet measureSetNativeNetwork = MeasureSet.create();
            measureSetNativeNetwork.addMeasure("takeTime");
            measureSetNativeNetwork.addMeasure("dataSize");
            DimensionSet dimensionSetNativeNetwork = DimensionSet.create();
            dimensionSetNativeNetwork.addDimension("api");
            // Network timing carries an "api" dimension, so each interface is reported separately.
            AppMonitor.register("performance", "Network",
                    measureSetNativeNetwork, dimensionSetNativeNetwork);

            // Only debuggable builds set sampling to 10000 and send records to a debug endpoint in
            // real time.
            if (GlobalConfig.isDebuggable()){
                AppMonitor.setSampling(10000);
                Map<String, String> configOptions = new HashMap<String, String>();
                //配置上报地址
                configOptions.put("debug_api_url", "http://muvp.example/online/UploadRecords.do");
                //配置appKey
                configOptions.put("debug_key", "YOUR_DEBUG_KEY");
                //配置是否打开详细日志
                configOptions.put("debug_sampling_option", "true");
                AppMonitor.turnOnRealTimeDebug(configOptions);
            }

            // Runs last, so the callbacks are added only after every point is registered.
            registerLifecycleCallbacks();
        }
    }


    public static MonitorHelper getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        // Does not undo registrations already made. It only gates later registration and commits.
        monitorEnabled = enabled;
    }

    public void commitAlarmSuccess(String module, String monitorPoint) {
        if (monitorEnabled) {
            AppMonitor.Alarm.commitSuccess(module, monitorPoint);
        }
    }

    public void commitAlarmFailure(String module, String monitorPoint, String errorCode, String msg) {
        if (monitorEnabled) {
            AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, msg);
            // Error code "E1" with message "timeout" gives "E1\ntimeout\n".
            String detailMsg = errorCode + "\n" //错误代码
                    + msg + "\n";
            uploadMonitorLog(monitorPoint,errorCode,detailMsg);
        }
    }

    private void uploadMonitorLog(String monitorPoint, String errorCode, String detailMsg) {
        try {
            //默认打开
            if (!"false".equalsIgnoreCase(OrangeConfigCenter.getInstance().getConfig("common_config", "isMonitorLogOpen"))){
                try {
                    // peek reads the oldest queued entry without removing it, and gives null when
                    // the queue is empty.
                    String errorMsg = detailMsg + " AT "
                            + SystemUtils.getTopActivityClassName(GlobalConfig.getApplication())
                            +" " +TimeUtils.formatNow("yyyy-MM-dd HH:mm:ss + SSS") + " START_FROM " + logQueue.peek();
                } catch (Exception e) {

                }
            }
            // Runs whether or not the log switch is on. Exceptions from either step are dropped.
            MonitorStreamManager.getInstance().uploadStreamInfoIfNec();//上传流
        }catch (Exception e){

        }
    }

    public void commitStat(String module, String monitorPoint, DimensionValueSet dimensionValue, MeasureValueSet measureValue) {
        if (monitorEnabled) {
            AppMonitor.Stat.commit(module, monitorPoint, dimensionValue, measureValue);
        }
    }

    private void registerLifecycleCallbacks() {
        // Passes this helper to MonitorLifecycleCallbacks. GlobalConfig's application must already
        // be set.
        GlobalConfig.getApplication().registerActivityLifecycleCallbacks(new MonitorLifecycleCallbacks(this));
    }

    /**
     * Thread-safe queue visible to the whole package; uploadMonitorLog reads only its head.
     */
    static Queue<String> logQueue = new ConcurrentLinkedQueue<>();

}
