/*
 * Builds descriptive strings for trace logging. getCommonInfo makes a Base64-encoded JSON block of
 * device and build identifiers, and getProcessName makes a short process name; each is computed
 * once and kept in a static field. getRuntimeInfo is rebuilt on every call because the thread,
 * foreground state and top page change.
 */
package com.briretec.client.tracelog;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.process.ProcessUtils;
import com.briretec.client.monitor.DebugLog;
import com.briretec.client.uitils.Base64Helper;
import com.taobao.selvodor.GlobalConfig;
import com.ut.mini.UTAnalytics;

public class TraceLogInfo {
    private static String commonInfo;
    private static String processName;
    private static final String[] commonKeys=new String[]{"ucuid","lo_di"};

    /**
     * The result is built once and cached in commonInfo, so values that appear later are not
     * picked up. For example, args can be ucuid=a,lo_di=b,bseq=12,sver=3,env=release, which is
     * wrapped as {"args":...} and then Base64-encoded.
     */
    protected static String getCommonInfo(){
        if(commonInfo==null) {
            JSONObject args=new JSONObject();

            StringBuffer info=new StringBuffer();
            // Global properties are read only once UT analytics is initialised. Keys with empty
            // values are skipped, and commas go only between the pairs that are present.
            if(UTAnalytics.getInstance().isInit()) {
                boolean first = true;
                String val;
                for (String key : commonKeys) {
                    val = UTAnalytics.getInstance().getDefaultTracker().getGlobalProperty(key);
                    if (!TextUtils.isEmpty(val)) {
                        if (!first) {
                            info.append(",");
                        }
                        info.append(key);
                        info.append("=");
                        info.append(val);
                        first = false;
                    }
                }
            }
            // The separator before bseq is added only when at least one key was written; sver and
            // env carry their own leading comma.
            if(!TextUtils.isEmpty(info)) {
                info.append(",");
            }
            if(!TextUtils.isEmpty(GlobalConfig.getBuildSequence())) {
                info.append("bseq=");
                info.append(GlobalConfig.getBuildSequence());
            }
            if(!TextUtils.isEmpty(GlobalConfig.getSubversion())) {
                info.append(",sver=");
                info.append(GlobalConfig.getSubversion());
            }
            // Any environment other than ONLINE or PREVIEW is reported as daily.
            if(GlobalConfig.environment== GlobalConfig.AppEnvironment.ONLINE){
                info.append(",env=release");
            }else if(GlobalConfig.environment== GlobalConfig.AppEnvironment.PREVIEW){
                info.append(",env=pre");
            }else{
                info.append(",env=daily");
            }
            args.put("args",info.toString());

            DebugLog.d("commonInfo:"+args);
            commonInfo = Base64Helper.encodeString(args.toJSONString());
        }
        return commonInfo==null?"":commonInfo;
    }

    /**
     * 获取当前运行环境
     */
    public static String getRuntimeInfo(){
        // Produces semicolon-separated key:value pairs, for example
        // front:1;process:main;pid:1234;tid:2;main:1;page:MainActivity. The page pair is left out
        // when there is no top activity.
        StringBuffer info=new StringBuffer();
        try {
            info.append("front:");
            info.append(ActivityStack.getInstance().isAppForeground() ? "1" : "0");
            info.append(";process:").append(getProcessName());
            info.append(";pid:").append(Process.myPid());
            info.append(";tid:").append(Thread.currentThread().getId());
            info.append(";main:").append(Thread.currentThread()==Looper.getMainLooper().getThread()?"1":"0");
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity!= null) {
                info.append(";page:").append(activity.getClass().getSimpleName());
            }
        }catch(Exception ex){
            // If a lookup throws, the pairs collected so far are kept and the exception message is
            // appended after them.
            info.append(ex.getMessage());
        }
        return info.toString();
    }

    /**
     * Caches the part after the colon of the full process name, so com.app:channel becomes
     * channel, and a name with no colon becomes main.
     */
    public static String getProcessName(){
        // An empty lookup leaves processName empty, so the lookup is tried again on the next call.
        if(TextUtils.isEmpty(processName)){
            processName=ProcessUtils.getProcessName(GlobalConfig.getApplication());
            if(!TextUtils.isEmpty(processName)){
                String[] n=processName.split(":");
                if(n.length>1){
                    processName=n[1];
                }else{
                    processName="main";
                }
            }
        }
        return processName;
    }
}
