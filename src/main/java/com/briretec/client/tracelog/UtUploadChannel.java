/*
 * Sends each trace log to UT analytics as a custom hit as soon as it arrives, with no buffering,
 * so sendNow and sendAll have nothing to do. addLog parses the JSON string written by
 * TraceLogManager back into an AHMLog, maps its fields into a string map and sends one hit per
 * log.
 */
package com.briretec.client.tracelog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.client.monitor.AHMLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

public class UtUploadChannel implements LogSink{
    @Override
    public void addLog(String atom) {
        try {
            AHMLog log=JSON.parseObject(atom,AHMLog.class);

            Map<String,String> args=new HashMap<String,String>();
            args.put("domain",log.domain);
            args.put("bizDomain",log.bizDomain);
            args.put("action",log.action);
            // domain, bizDomain, action and info are always put, even when empty or null; result,
            // extId, ext1, ext2 and extensions are added only when present.
            if(!TextUtils.isEmpty(log.result)) {
                args.put("result", log.result);
            }
            args.put("info",buildInfo(log));
            if(!TextUtils.isEmpty(log.extId)) {
                args.put("extId",log.extId);
            }
            if(!TextUtils.isEmpty(log.ext1)) {
                args.put("ext1",log.ext1);
            }
            if(!TextUtils.isEmpty(log.ext2)) {
                args.put("ext2",log.ext2);
            }
            if(log.extensions!=null && log.extensions.size()>0){
                args.put("extensions", JSON.toJSONString(log.extensions));
            }
            UTOriginalCustomHitBuilder builder=new UTOriginalCustomHitBuilder("monitor_log",19999,args.get("domain"),null,log.envInfo,args);
            // The hit is dropped if UT analytics is not initialised, and a log that fails to parse
            // is only printed, so in both cases it is lost.
            if(UTAnalytics.getInstance().isInit()) {
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            }
        }catch(Throwable ex){
            ex.printStackTrace();
        }
    }

    /**
     * Rewrites the free text so that a=1,b=2 becomes a:1;b:2; null or empty info gives an empty
     * string.
     */
    private String buildInfo(AHMLog log){
        StringBuffer buffer=new StringBuffer();
        if(!TextUtils.isEmpty(log.info)){
            buffer.append(log.info.replace(",",";").replace("=",":"));
        }
        return buffer.toString();
    }

    @Override
    public void sendNow() {

    }

    @Override
    public void sendAll() {

    }
}
