/*
 * Sends throttled error reports through the feedback manager, but only for two specific host
 * package names. The single instance registers with the default EventBus when it is first created,
 * so send-failure events start triggering reports only after getInstance has been called once.
 * Every public path goes through reportError. It drops reports when there is no usable network,
 * allows at most one unforced report per 24 hours using the shared lastReportTime, and prefixes
 * the content with an environment label.
 */
package com.briretec.imuikit.utils;

import android.text.TextUtils;

import com.briretec.im.convert.NetworkUtil;
import com.briretec.im.model.AHIMSendMessageError;
import com.briretec.client.log.FeedbackManager;
import com.taobao.selvodor.GlobalConfig;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ImErrorReporter {

    private static ImErrorReporter instance;

    /**
     * Time of the last accepted report in epoch milliseconds; 0 lets the first report through.
     */
    private long lastReportTime = 0;

    public static ImErrorReporter getInstance(){
        if (instance == null){
            synchronized (ImErrorReporter.class){
                if (instance == null){
                    instance = new ImErrorReporter();
                }
            }
        }
        return instance;
    }

    private ImErrorReporter(){
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus invokes this on the main thread for each send-failure event posted to the default
     * bus.
     */
    public void onEventMainThread(AHIMSendMessageError event){
        reportError("发送消息失败");
    }

    public void reportLoadError(){
        reportError("消息加载错误");
    }

    public void reportManually(){
        // Passes force so a manual report skips the daily limit, though not the network check.
        reportError("手动上报", true);
    }

    private void reportError(String msg){
        reportError(msg, false);
    }

    private void reportError(String msg, boolean force){
        if (!NetworkUtil.isNetworkConnected() || NetworkUtil.isWeakWifi()){
            return;
        }
        //每天上报一次
        long currTime = System.currentTimeMillis();
        // 86,400,000 ms. For example, an unforced report one hour after the last accepted one is
        // dropped, and so is one exactly 24 hours later, because the test is <=.
        long err = 24 * 60 * 60 * 1000;
        if (!force && currTime - lastReportTime <= err){
            return;
        }

        // This is stamped before the package check, so a call from any other package still starts
        // a new 24-hour window.
        lastReportTime = currTime;

        //仅指定应用上报
        String errCode;
        if(TextUtils.equals(GlobalConfig.getApplication().getPackageName(),"com.mellazo.user")){
            errCode = "health_error_23211311";
        }else if (TextUtils.equals(GlobalConfig.getApplication().getPackageName(),"com.briretec.manager")){
            errCode = "yidiegu_error_23249236";
        }else {
            return;
        }

        // Content becomes the environment label, a pipe, then the message.
        String content = GlobalConfig.environment == GlobalConfig.AppEnvironment.ONLINE ? "线上" : "预发";
        content += "|" + msg;
        Map<String,String> map = new HashMap<>();
        map.put("content",content);
        FeedbackManager.getInstance().send(GlobalConfig.getApplication(),"ERROR",errCode,map);

    }
}
