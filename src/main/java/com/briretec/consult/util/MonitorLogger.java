package com.briretec.consult.util;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.im.adapter.ConversationConverter;
import com.briretec.im.model.AHIMCid;

public class MonitorLogger {

    /**
     * 事件日志
     * @param module 模块名
     * @param errCode 错误码
     * @param errType 日志类型
     * @param errTips 错误信息
     */
    public static void logEvent(String module, String errCode, String errType, Object errTips){
        logEvent(module, errCode, null, null, errType, errTips);
    }

    /**
     * @param module 模块名
     * @param errCode 错误码
     * @param id 关联的id，如消息id
     * @param bizId bizId
     * @param errType 日志类型
     * @param errTips 错误信息
     */
    public static void logEvent(String module, String errCode, Object id, String bizId, String errType, Object errTips){
        logEvent(module, errCode, id, bizId, null, errType, errTips);
    }

    /**
     * @param module 模块名
     * @param errCode 错误码
     * @param id 关联的id，如消息id
     * @param bizId bizId
     * @param info 自定义字段
     * @param errType 日志类型
     * @param errTips 错误信息
     */
    public static void logEvent(String module, String errCode, Object id, String bizId, String info, String errType, Object errTips){
        AHMonitor.log(new AHMLog("ALIDOC", module, errCode).setInfo(toSafeString(errTips)).setResult(errType)
                .setExtId(extractId(id)).setExt1(info).setExt2(bizId));
    }

    /**
     * 从检查Id并取出服务端id
     */
    private static String extractId(Object id) {
        if(null != id){
            if(id instanceof String){
                return (String)id;
            }
            else if(id instanceof AHIMCid){
                return ConversationConverter.formatCid((AHIMCid) id);
            }
        }
        return null;
    }

    private static final String toSafeString(Object o) {
        if (o == null) {
            return "";
        }
        return "" + o;
    }
}
