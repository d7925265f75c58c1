/*
 * Keeps a bounded, process-wide queue of behavior records. The add methods build activity, click
 * and WebView records, timestamp them, append them and log them under "MONITOR_STREAM". Callers
 * reach the manager through the lazily created singleton from getInstance. Every addition clears
 * isReported and uploadStreamInfoIfNec sets it, so a new pass runs only after new records arrive
 * and at least one of the device, nick or appkey gates allows it.
 */
package com.taobao.selvodor.monitor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.diandian.util.TLogUploader2;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.mobile.dipei.util.AppKeyProvider;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MonitorStreamManager {

    /**
     * Upper bound on queued records; addStreamInfo drops the oldest record once the size goes past
     * it.
     */
    public static long MAX_SIZE = 1000L;


    /**
     * volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed instance.
     */
    private volatile static MonitorStreamManager instance = null;

    public static MonitorStreamManager getInstance(){
        if(instance == null){
            synchronized(MonitorStreamManager.class){
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if(instance == null){
                    instance = new MonitorStreamManager();
                }
            }
        }
        return instance;
    }

    /**
     * A concurrent queue lets the add methods and the iteration in uploadStreamInfoIfNec run on
     * different threads without extra locking; its iterator is weakly consistent rather than
     * failing on concurrent change.
     */
    private Queue<Object> mQueue = new ConcurrentLinkedQueue<Object>();

    /**
     * False means records were added since the last pass of uploadStreamInfoIfNec.
     */
    public boolean isReported = false;

    public void addStreamInfo(Object info){
        if(mQueue.add(info)){
            // Trim after adding: with MAX_SIZE 1000, the 1001st record makes the size 1001, so the
            // head, which is the oldest record, is polled and the size returns to 1000.
            if(mQueue.size() > MAX_SIZE){
                mQueue.poll();
            }
        }
        isReported = false; // 有变动，置flag
    }

    /**
     * Returns the live queue, not a copy, so a caller that removes items changes what later passes
     * see.
     */
    public Queue<Object> getStreamInfoQueue(){
        return mQueue;
    }

    public void addActivityMonitorInfo(int type, Activity activity){
        ActivityMonitorInfo info = new ActivityMonitorInfo();
        info.type = type;
        // The format includes milliseconds, so events within the same second can still be told
        // apart.
        info.timeStr = TimeUtils.formatNow("yyyy-MM-dd HH:mm:ss + SSS");
        info.activityName = activity.getClass().getSimpleName();
        // The hash tells apart separate instances of the same activity class, which share a simple
        // name.
        info.activityHash = String.valueOf(activity.hashCode());

        Intent intent = activity.getIntent();
        // Extras are captured only on ENTER and only when present and non-empty; in every other
        // case bundleStr stays null and toString prints "null".
        if(ActivityMonitorInfo.ENTER == type && intent != null && intent.getExtras() != null && !intent.getExtras().isEmpty()){
            info.bundleStr = SystemUtils.bundleToString(intent.getExtras());
        }

        addStreamInfo(info);

        // 日志输出
        TaoLog2.info("MONITOR_STREAM", info.toString());
    }


    public void addViewClickInfo(String name, String param, int type){
        ClickMonitorInfo info = new ClickMonitorInfo();
        // type is passed through unchecked; any value other than ITEM_CLICK renders as a button
        // click.
        info.type = type;
        info.timeStr = TimeUtils.formatNow("yyyy-MM-dd HH:mm:ss + SSS");
        info.buttonName = name;
        info.buttonParam = param;
        addStreamInfo(info);

        // 日志输出
        TaoLog2.info("MONITOR_STREAM", info.toString());
    }

    public void addWebviewInfo(String url, String containerName){
        WebViewMonitorInfo info = new WebViewMonitorInfo();
        info.timeStr = TimeUtils.formatNow("yyyy-MM-dd HH:mm:ss + SSS");
        info.url = url;
        info.containerName = containerName;

        addStreamInfo(info);

        // 日志输出
        TaoLog2.info("MONITOR_STREAM", info.toString());
    }


    public void uploadStreamInfoIfNec(){
        boolean uploadDevice = TLogUploader2.isUploadDevice(GlobalConfig.getApplication());
        boolean uploadNick = TLogUploader2.isUploadNick();
        boolean uploadByAppkey = isUploadByAppkey();
        // Returns early when no gate allows it, or when nothing was added since the last pass.
        if(!(uploadDevice || uploadNick || uploadByAppkey) || isReported){
            return;
        }

        // The flag is set before the text is built, so a repeat call with no new records returns
        // at the check above.
        isReported = true;

        Queue<Object> queue = mQueue;
        StringBuilder sb = new StringBuilder();
        // Joins each record's toString with a newline, oldest record first.
        for(Object o : queue){
            sb.append(o.toString()).append("\n");
        }


    }


    /**
     * True only when the configured whitelist is non-empty, the current appkey is non-empty and
     * occurs in the whitelist, and isUploadByNetwork passes. contains is a substring match, so a
     * whitelist "12345,678" also accepts the key "234".
     */
    private boolean isUploadByAppkey(){ // 包括Appkey的白名单
        String whiteAppkey = OrangeConfigCenter.getInstance().getConfig("common_config", "upload_behavior_appkey");
        if(TextUtils.isEmpty(whiteAppkey)){
            return false;
        }

        String currentAppKey = AppKeyProvider.getAppKey2(0);

        if(TextUtils.isEmpty(currentAppKey)){
            return false;
        }

        if(!whiteAppkey.contains(currentAppKey)){
            return false;
        }

        if(!isUploadByNetwork()){
            return false;
        }

        return true;
    }

    /**
     * 当前网络是否允许上传，或配置为忽略网络
     * @return
     */
    private boolean isUploadByNetwork(){
        boolean isSpecialAppNetwork = com.alibaba.analytics.core.e.d.g(GlobalConfig.getApplication());
        // Passes when the preceding check is true, or when the ignore-network config equals "true"
        // in any letter case; a missing config value fails equalsIgnoreCase.
        return isSpecialAppNetwork || "true".equalsIgnoreCase(OrangeConfigCenter.getInstance().getConfig("common_config", "upload_behavior_appkey_ignore_network"));
    }
}
