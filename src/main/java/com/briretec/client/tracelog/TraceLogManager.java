/*
 * Collects trace logs from any thread and forwards them to an ITraceLogService, which is either a
 * bound TraceLogService or an in-process TraceLogServiceImpl. addLog filters and formats each log
 * on the caller's thread, then queues it to a dedicated handler thread. There, handleLog
 * serialises it to JSON and either caches it while no service exists, or flushes the cache and
 * sends it. The static service field is set and cleared by TraceLogServiceConnection, traceSwitch
 * is written by TraceLogConfigListener, and init is what starts obtaining a service.
 */
package com.briretec.client.tracelog;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.process.ProcessUtils;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.DebugLog;
import com.briretec.client.monitor.ITraceLogService;
import com.taobao.orange.OrangeConfig;
import com.uc.prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class TraceLogManager implements Handler.Callback {

    private static TraceLogManager INSTANCE = new TraceLogManager();
    private Application application;
    /**
     * Starts on and is then set from the stored config in the constructor and from remote updates;
     * it is volatile because it is written and read on different threads.
     */
    static volatile boolean traceSwitch=true;
    /**
     * Null until a bound service connects or the in-process fallback is created; it is reset to
     * null on disconnect, which sends later logs back to the cache.
     */
    static volatile ITraceLogService service;
    /**
     * Holds JSON strings while no service exists and is locked on itself; handleLog keeps it below
     * 500 entries.
     */
    private List<String> cacheLogs=new ArrayList<String>();
    private Handler handler;
    private static ServiceConnection serviceConnection=new TraceLogServiceConnection();

    /**
     * Creates the in-process implementation at most once; it is synchronized so that fallbacks
     * running at the same time share one instance.
     */
    protected static synchronized ITraceLogService createService(){
        if(service==null){
            service= new TraceLogServiceImpl();
        }
        return service;
    }

    private void bindService(){
        // The process whose short name is channel uses the in-process implementation directly.
        // Other processes bind TraceLogService and fall back to the in-process one if binding is
        // refused or throws.
        if("channel".equals(TraceLogInfo.getProcessName())) {
            createService();
        }else{
            try{
                Context context=this.application.getApplicationContext();
                // When binding succeeds, service stays null until onServiceConnected runs, so logs
                // added in the meantime are cached.
                boolean rt=context.bindService(new Intent(context, TraceLogService.class), serviceConnection, Context.BIND_AUTO_CREATE);
                if(!rt){
                    createService();
                }
                DebugLog.d("bindService:"+rt);
            }catch(Exception ex){
                createService();
            }
        }
    }

    /**
     * Runs once, for the static INSTANCE; loadConfig restores the switch that
     * TraceLogConfigListener saved on an earlier run.
     */
    public TraceLogManager(){
        HandlerThread thread=new HandlerThread("trace_log_worker");
        thread.start();
        this.handler=new Handler(thread.getLooper(),this);
        loadConfig();
    }

    public static TraceLogManager getInstance(){
        return INSTANCE;
    }

    /**
     * Only the first call with a non-null application takes effect; every later call returns at
     * once.
     */
    public synchronized void init(Application app){
        if(app==null){
            return;
        }
        if(this.application==null){
            this.application=app;
        }else{
            return;
        }
        DebugLog.d("TraceLog.init()");
        try {
            // 只在主进程添加监听器
            if(ProcessUtils.isMainProcess(application)) {
                ActivityStack.getInstance().addListener(new TraceLogLifecycleListener(this));
                OrangeConfig.getInstance().registerListener(new String[]{"monitor_config"}, new TraceLogConfigListener(this), false);
            }
            bindService();
        }catch(Throwable ex){
            ex.printStackTrace();
        }
    }

    /**
     * 采集日志
     */
    public void addLog(AHMLog log){
        try {
            // Logs are dropped when the switch is off or when the log reports itself invalid;
            // formatting happens here, on the caller's thread, before the log is queued.
            if(!traceSwitch || !log.valid()){
                return;
            }
            log.formatContent();
            Message msg=new Message();
            // 17 is the only message code that handleMessage acts on.
            msg.what=17;
            msg.obj=log;
            handler.sendMessage(msg);
        }catch(Throwable ex){
            ex.printStackTrace();
        }
    }

    private void handleLog(AHMLog log){
        // While no service exists, each log is serialised into the cache; at 500 entries the
        // oldest 100 are dropped, which leaves 400.
        if(service==null){
            synchronized(cacheLogs){
                cacheLogs.add(JSON.toJSONString(log));
                if(cacheLogs.size()>=500){
                    DebugLog.d("cache full discard 100");
                    cacheLogs=cacheLogs.subList(100,cacheLogs.size());
                }
            }
            DebugLog.d("addLog to cache, service not ready:"+cacheLogs.size());
        }else{
            // Once a service exists, the cache is copied and cleared under the lock and then sent
            // outside it, in its original order and before the new log, so no service call is made
            // while the lock is held.
            List<String> cacheList=null;
            synchronized(cacheLogs){
                if(cacheLogs.size()>0){
                    cacheList=new ArrayList<String>();
                    cacheList.addAll(cacheLogs);
                    cacheLogs.clear();
                }
            }
            if(cacheList!=null){
                for(String text:cacheList) {
                    DebugLog.d("add cache log to service");
                    sendToService(text);
                }
            }
            DebugLog.d("add log to service");
            sendToService(JSON.toJSONString(log));
        }
    }

    /**
     * service is read again here because the connection callback can set it to null after
     * handleLog checked it. An error from the service is printed and that log is not retried.
     */
    private void sendToService(String log){
        try {
            if (service != null) {
                DebugLog.d("addLog:"+log.length());
                service.addLog(log);
            }
        }catch(Throwable ex){
            ex.printStackTrace();
        }
    }

    /**
     * 上报日志
     */
    public void triggerUpload(){
        // Does nothing while no service exists; failures from the service are only printed.
        if(service!=null){
            try {
                service.triggerUpload();
            }catch(Throwable ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * 上报所有日志
     */
    public void triggerUploadAll(){
        if(service!=null){
            try {
                service.triggerUploadAll();
            }catch(Throwable ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what==17){
            try {
                handleLog((AHMLog)msg.obj);
            }catch(Throwable ex){
                ex.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Reads the copy saved by TraceLogConfigListener. A missing, empty or unparsable value leaves
     * traceSwitch at its default of true, while a stored config whose trace_log_switch is not "1"
     * turns it off.
     */
    private static void loadConfig(){
        try{
            String traceConfig=PreferenceHelper.getString("trace_log_config",null);
            if(!TextUtils.isEmpty(traceConfig)) {
                JSONObject configs=JSON.parseObject(traceConfig);
                if(configs!=null) {
                    traceSwitch = "1".equals(configs.get("trace_log_switch"));
                }
            }
        }catch(Throwable ex){
        }
    }
}
