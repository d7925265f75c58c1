/*
 * Writes module logs as pipe-joined fields, sending only the exact, case-sensitive status "FAIL"
 * to the error level and everything else to info.
 */
package com.briretec.lights.reply;

import com.taobao.diandian.util.LogFacade;

/**
 * 群聊模块日志：统一格式 "action|status|message"
 */
public class LightsLogger {

    public static void log(String tag, String action, String status, String message) {
        if ("FAIL".equals(status)) {
            LogFacade.error(tag, action + "|" + status + "|" + message);
        } else {
            LogFacade.info(tag, action + "|" + status + "|" + message);
        }
    }

    public static void logApiResult(String tag, String api, String status, Object result) {
        // A null result is logged as the text "null".
        log(tag, api, status, String.valueOf(result));
    }

    public static void logEvent(String page, String event, Object args, String message) {
        // Unlike the other methods, a null args becomes an empty field.
        LogFacade.info(page, event + "|" + (args == null ? "" : String.valueOf(args)) + "|" + message);
    }
}
