/*
 * Wraps AppMonitor counters, alarms and stats behind one eagerly created singleton whose static
 * isOpen switch turns every commit, begin, end and createTransaction into a no-op when false.
 * initMotu registers the measure sets for splash, home, location, the three search pages and
 * network performance, turns on real-time debug in debuggable builds, initialises MonitorLogHelper
 * and starts tracking resumed activities. Failure alarms also go through commitMonitorLog, which
 * builds a Bundle with user, module and error details plus the resume history held in
 * sResumeQueue. That queue is only filled once initMotu has registered the lifecycle callbacks.
 */
package com.taobao.selvodor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import androidx.annotation.NonNull;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.Transaction;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.monitor.MonitorStreamManager;
import com.taobao.selvodor.monitor.helper.MonitorLogHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.login4android.Login;
import com.taobao.mobile.dipei.util.GetAppKeyFromSecurity;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MotuHelper {

    /**
     * The splash, home and location point names share the same value; each registration stays
     * distinct only through its module name.
     */
    public static final String HOME_MONITOR_NAME = "time";
    public static final String SPLASH_MONITOR_NAME = "time";
    public static final String LOCATION_MONITOR_NAME = "time";
    public static final String SPLASH_MODULE_NAME = "Page_Splash";
    public static final String HOME_MODULE_NAME = "Page_Home";
    public static final String LOCATION_MODULE_NAME = "Page_LocationManager";

    public static final String LOGIN = "Login";
    public static final String LOCATE = "Locating";
    public static final String GET_ADDRESS = "GetAddress";
    public static final String GET_LAT_LONT = "sysLoc";
    public static final String PAY = "pay";

    public static final String WW_LOGIN = "WWLogin";
    public static final String OPEN_IM_LOGIN = "OpenImLogin";

    public static final String DIABETES_PLUS = "DiabetesPlus";
    public static final String INTELLIGENT_CARE_MODULE = "IntelligentCare";
    public static final String PAGE_ROUTE_ERROR = "pageRouteError";
    public static final String QUICK_PAY = "QuickPay";

    public static final String DO_PAY = "doPay";
    public static final String BUILD_PAY = "buildPay";
    public static final String NET_WORK_MODULE = "Network";
    //监控接口的API name
    public static final String API = "api";
    public static   final  String MTOP_API = "mtopApi";
    //监控接口的请求dataSize
    public static final String DATA_SIZE = "dataSize";
    //监控接口的请求耗时
    public static final String TAKE_TIME = "takeTime";

    public static final String PERFORMANCE = "performance";
    public static final String PAGE_ROUTE = "PAGE_ROUTE";
    public static final String EMPTY_DATA_ERROR_CODE = "-1";
    public static final String SEARCH_JUMP_TIME = "jump_time";
    public static final String NET_WORK_TIME = "net_work_time";
    public static final String LOAD_DATA_TIME = "load_data_time";
    public static final String SEARCH_MONITOR_NAME = "consume_time";
    public static final String SEARCH_MODULE_NAME = "Page_Search";
    public static final String SEARCH_RESULT_MODULE_NAME = "Page_Search_Result";
    public static final String SPU_SEARCH_RESULT_MODULE_NAME = "Page_Spu_Search_Result";
    /**
     * Created at class load, so getInstance never returns null; the switch and the queue are
     * static and shared by every caller.
     */
    private static MotuHelper mHelper = new MotuHelper();
    /**
     * Checked at the top of each reporting method; setOnOff changes it for all callers at once,
     * and initMotu does nothing while it is false.
     */
    private static boolean isOpen = true;
    /**
     * Holds the local class names of at most the two most recently resumed activities; the head is
     * the older one and is what failure logs report as START_FROM.
     */
    private static Queue<String> sResumeQueue = new ConcurrentLinkedQueue<>();


    private MotuHelper() {

    }

    /**
     * Call once per process: each call registers the monitor points again and adds another
     * lifecycle callback to the application.
     */
    public void initMotu() {
        if(!isOpen){
            return;
        }
        String appKey = GetAppKeyFromSecurity.getAppKey(0);

        TaoLog.Logd("", "------------------>appKey=" + appKey);
        String channelId = GlobalConfig.getChannelId();
        TaoLog.Logd("", "------------------>channelId=" + channelId);
        MeasureSet splashMeasureSet = MeasureSet.create();
        splashMeasureSet.addMeasure("load_time");
        splashMeasureSet.addMeasure("load_time_before_handler");

        MeasureSet locationMeasureSet = MeasureSet.create();
        locationMeasureSet.addMeasure("locate_time");
        locationMeasureSet.addMeasure("locate_amap_time");
        locationMeasureSet.addMeasure("locate_server_time");

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("network_time");
        measureSet.addMeasure("healthtop_time");
        measureSet.addMeasure("expert_time");
        measureSet.addMeasure("divider_time");
        measureSet.addMeasure("process_up_data_time");
        measureSet.addMeasure("process_down_data_time");

        measureSet.addMeasure("ad_time");
        measureSet.addMeasure("fd_time");
        measureSet.addMeasure("nearby_time");
        measureSet.addMeasure("category_time");
        measureSet.addMeasure("sales_time");
        AppMonitor.register(SPLASH_MODULE_NAME, SPLASH_MONITOR_NAME, splashMeasureSet, null);
        AppMonitor.register(HOME_MODULE_NAME, HOME_MONITOR_NAME, measureSet, null);
        AppMonitor.register(LOCATION_MODULE_NAME, LOCATION_MONITOR_NAME, locationMeasureSet, null);
        // One searchMeasureSet is reused for all three search modules, so they report the same
        // three measures under consume_time.
        MeasureSet searchMeasureSet = MeasureSet.create();
        searchMeasureSet.addMeasure(SEARCH_JUMP_TIME);
        searchMeasureSet.addMeasure(NET_WORK_TIME);
        searchMeasureSet.addMeasure(LOAD_DATA_TIME);
        AppMonitor.register(SEARCH_MODULE_NAME, SEARCH_MONITOR_NAME, searchMeasureSet, null);
        AppMonitor.register(SEARCH_RESULT_MODULE_NAME, SEARCH_MONITOR_NAME, searchMeasureSet, null);
        AppMonitor.register(SPU_SEARCH_RESULT_MODULE_NAME, SEARCH_MONITOR_NAME, searchMeasureSet, null);
        MeasureSet mtopMeasureSet = MeasureSet.create();
        mtopMeasureSet.addMeasure(TAKE_TIME);
        mtopMeasureSet.addMeasure(DATA_SIZE);

        // Network performance uses module "performance" and point "Network", with the api
        // dimension so each stat commit can be split per API name.
        DimensionSet mtopDimensionSet = DimensionSet.create();
        mtopDimensionSet.addDimension(API);
        AppMonitor.register(PERFORMANCE, NET_WORK_MODULE, mtopMeasureSet, mtopDimensionSet);


        // Only debuggable builds change the sampling setting and open real-time debug upload with
        // the map built below.
        if(GlobalConfig.isDebuggable()){
            AppMonitor.setSampling(10000);

            HashMap<String,String> debug_info_map = new HashMap<String,String>();
            debug_info_map.put("debug_api_url","http://monitor.example/online/UploadRecords.do");
            debug_info_map.put("debug_key","YOUR_DEBUG_KEY");
            debug_info_map.put("debug_sampling_option","true");

            AppMonitor.turnOnRealTimeDebug(debug_info_map);
        }

        // Prepares MonitorLogHelper, which commitMonitorLog later calls with failure bundles, then
        // starts filling sResumeQueue.
        MonitorLogHelper.init(GlobalConfig.getApplication());
        registerActivityLifecycle();
    }

    public static MotuHelper getInstance() {
        return mHelper;
    }

    public boolean isOnOff() {
        return isOpen;
    }

    public void setOnOff(boolean isOnOff){
        isOpen = isOnOff;
    }

    public void counterCommit(String pModule, String pMonitorPoint, double pValue) {
        if(!isOpen) return;
        String moudle = pModule;
        String pointName = pMonitorPoint;
        AppMonitor.Counter.commit(moudle, pointName, pValue);
    }

    /**
     * Same counter commit as above, with pArg passed through to AppMonitor next to the value.
     */
    public void commit(String pModule, String pMonitorPoint, String pArg, double pValue){
        if(!isOpen) return;
        String moudle = pModule;
        String pointName = pMonitorPoint;
        AppMonitor.Counter.commit(moudle, pointName, pArg, pValue);
    }

    /**
     * Success alarms only go to AppMonitor; unlike commitFail they never reach the monitor log.
     */
    public void commitSuccess(String pModule, String pMonitorPoint) {
        if(!isOpen) return;
        String moudle = pModule;
        String pointName = pMonitorPoint;
        AppMonitor.Alarm.commitSuccess(moudle, pointName);
    }

    public void commitSuccess(String pModule, String pMonitorPoint, String pArg) {
        if(!isOpen) return;
        String moudle = pModule;
        String pointName = pMonitorPoint;
        AppMonitor.Alarm.commitSuccess(moudle, pointName, pArg);
    }

    /**
     * 提交错误日志
     *
     * @param pModule
     * @param pMonitorPoint "Login"
     * @param pErrorCode
     * @param pErrorMessage
     */
    public void commitFail(String pModule, String pMonitorPoint, String pErrorCode, String pErrorMessage) {
        // When switched off, neither the alarm nor the monitor log is sent.
        if(!isOpen) return;
        String moudle = pModule;
        String pointName = pMonitorPoint;
        AppMonitor.Alarm.commitFail(moudle, pointName, pErrorCode, pErrorMessage);
        // Example: code "E1" and message "timeout" give "E1\ntimeout\n", to which commitMonitorLog
        // may append context.
        String allErrorMsg = pErrorCode + "\n" + pErrorMessage + "\n";
        commitMonitorLog(pMonitorPoint, pErrorCode, allErrorMsg);
    }

    /**
     * Sends the failure to MonitorLogHelper unless the common_config key isMonitorLogOpen equals
     * "false" ignoring case; a null value therefore keeps logging on. Whatever the flag,
     * MonitorStreamManager is asked to upload afterwards, and any exception is swallowed so
     * reporting cannot break the caller.
     */
    private void commitMonitorLog(String pMonitorPoint, String pErrorCode, String pAllErrorMsg) {
        try{
            String isMonitorLogOpen = JKOrangeConfigCenterUtil.getInstance().getConfig("common_config", "isMonitorLogOpen");
            if(!"false".equalsIgnoreCase(isMonitorLogOpen)){
                Bundle bundle = new Bundle();
                bundle.putString("TB_USER_ID", Login.getUserId());
                bundle.putString("TB_USER_NICK", Login.getNick());
                bundle.putString("MODULE", pMonitorPoint);
                bundle.putString("BUSINESS", pErrorCode);
                try {
                    // If building this suffix throws, the assignment never happens and the message
                    // goes out without it. START_FROM shows the older of the last two resumed
                    // activities, or null when none has been seen.
                    pAllErrorMsg += " AT " + Utils.getTopActivity(GlobalConfig.getApplication()) + " " + DateTimeUtil.getDateTime("yyyy-MM-dd HH:mm:ss + SSS") + " START_FROM " + sResumeQueue.peek();
                } catch (Exception ignored) {
                }
                bundle.putString("CONTENT", pAllErrorMsg);
                MonitorLogHelper.commitFail(bundle);
            }
            MonitorStreamManager.getInstance().uploadStreamInfoIfNec();
        }catch (Exception e){
            //ignore
        }
    }

    /**
     * 提交错误日志
     *
     * @param pModule
     * @param pMonitorPoint "Login"
     * @param pArg          errorArg
     * @param pErrorCode
     * @param pErrorMessage
     */
    public void commitFail(String pModule, String pMonitorPoint, String pArg, String pErrorCode, String pErrorMessage) {
        // Delegates with an empty monitor-log note.
        commitFail(pModule, pMonitorPoint, pArg, pErrorCode, pErrorMessage, "");
    }
    public void commitFail(String pModule, String pMonitorPoint, String pArg, String pErrorCode, String pErrorMessage, String pMsgForMonitorLog) {
        if(!isOpen) return;
        String moudle = pModule;
        String pointName = pMonitorPoint;
        AppMonitor.Alarm.commitFail(moudle, pointName, pArg, pErrorCode, pErrorMessage);
        // Example: code "E1", message "timeout", arg "a" and an empty note give
        // "E1\ntimeout\na\n\n".
        String allErrorMsg = pErrorCode + "\n" + pErrorMessage + "\n" + pArg + "\n"+pMsgForMonitorLog+"\n";
        commitMonitorLog(pMonitorPoint, pErrorCode, allErrorMsg);
    }

    public void commit(String pModule, String pMonitorPoint, DimensionValueSet pDimensionValues, double pValue) {
        if(!isOpen) return;
        String moudle = pModule;
        String pointName = pMonitorPoint;
        AppMonitor.Stat.commit(moudle, pointName, pDimensionValues, pValue);
    }

    /**
     * Stat commit carrying several measures at once, as with the TAKE_TIME and DATA_SIZE pair
     * registered for performance/Network.
     */
    public void commit(String pModule, String pMonitorPoint, DimensionValueSet pDimensionValues, MeasureValueSet pMeasureValues) {
        if(!isOpen) return;
        String moudle = pModule;
        String pointName = pMonitorPoint;
        AppMonitor.Stat.commit(moudle, pointName, pDimensionValues, pMeasureValues);
    }

    public void stateCommit(String pModule, String pMonitorPoint, double pValue) {
        if(!isOpen) return;
        String moudle = pModule;
        String pointName = pMonitorPoint;
        AppMonitor.Stat.commit(moudle, pointName, pValue);
    }

    /**
     * begin and end pair up by module, point and pArg; if the switch flips between the two calls,
     * only one half reaches AppMonitor.
     */
    public void begin(String pModule, String pMonitorPoint, String pArg) {
        if(!isOpen) return;
        String moudle = pModule;
        String pointName = pMonitorPoint;
        AppMonitor.Stat.begin(moudle, pointName, pArg);
    }

    public void end(String pModule, String pMonitorPoint, String pArg) {
        if(!isOpen) return;
        String moudle = pModule;
        String pointName = pMonitorPoint;
        AppMonitor.Stat.end(moudle, pointName, pArg);
    }

    public Transaction createTransaction(String moudle, String pointName) {
        // Returns null when switched off, so callers must check for null before using the
        // transaction.
        if(!isOpen) return null;
        return AppMonitor.Stat.createTransaction(moudle, pointName);
    }

    /**
     * Builds "apiName&v=version"; for example, api "mtop.a.b" and version "1.0" give
     * "mtop.a.b&v=1.0". A null business gives the empty string, and null fields become the text
     * "null" through string concatenation.
     */
    @NonNull
    public static String getMtopArgs(RemoteBusiness businessContext){
        String mtopApi = "";
        if(businessContext!=null){
            String apiName = businessContext.getApiName();
            String apiVersion = businessContext.getApiVersion();
            mtopApi = apiName+"&v="+apiVersion;
        }
        return mtopApi;
    }

    /**
     * 监听Activity生命周期，为特殊情况的错误监控提供条件
     */
    private void registerActivityLifecycle() {
        GlobalConfig.getApplication().registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        //activity启动入栈，只保留最近两个
                        if(activity!=null){
                            // ConcurrentLinkedQueue.add always returns true here; a third entry
                            // evicts the oldest, so resuming A, B, C leaves [B, C] and peek
                            // returns B.
                            if(sResumeQueue.add(activity.getLocalClassName())){
                                if(sResumeQueue.size()>2){
                                    sResumeQueue.poll();
                                }
                            }
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }
                }
        );
    }
}
