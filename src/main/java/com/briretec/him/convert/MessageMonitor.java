/*
 * Reports messaging events to AHMonitor, all under the module name "HIM". The log methods record
 * AHMLog entries whose result is "SUCCESS" or "FAIL", depending on whether an AHIMError was
 * passed. The alarm methods commit success or failure alarms and swallow every Throwable, so a
 * monitoring failure never reaches the caller. Message-level entries store the conversation id as
 * the ext id, using cidToString to accept either form.
 */
package com.briretec.him.convert;

import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.him.db.model.HIMMessage;
import com.briretec.hnet.model.HNetError;
import com.briretec.im.adapter.ConversationConverter;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.taobao.diandian.util.LogFacade;

public class MessageMonitor {

    public static void logEvent(String actionType, String actionData) {
        // Passes null for result and info; toInfoString turns the null info into an empty string.
        logEventWithInfo(actionType, actionData, (String)null, (Object)null);
    }

    public static void logEventWithInfo(String actionType, String actionData, String result, Object info) {
        AHMonitor.log(new AHMLog("HIM", actionType, actionData)
                .setInfo(toInfoString(info)).setResult(result));
    }

    public static void logEventWithExt(String actionType, String actionData, String result, String ext1, Object info) {
        AHMonitor.log(new AHMLog("HIM", actionType, actionData)
                .setInfo(toInfoString(info)).setExt1(ext1).setResult(result));
    }

    // args are alternating key/value pairs added as alarm extensions
    public static void reportSuccessAlarm(String monitorName, long duration, String... args) {
        try {
            AHMAlarm alarm = new AHMAlarm("HIM", monitorName);
            alarm.addExtension("duration", String.valueOf(duration));
            // The loop bound is length - 1, so an odd trailing key is dropped: ("a","1","b") adds
            // only a=1, and a single argument adds nothing.
            if (args != null && args.length > 1) {
                for(int i = 0; i < args.length - 1; i += 2) {
                    alarm.addExtension(args[i], args[i + 1]);
                }
            }
            AHMonitor.commitSuccess(alarm);
        } catch (Throwable e) {}
    }

    public static void logSendMessage(String type, String tag, AHIMMsgSendMessage msg) {
        logSendMessageResult(type, tag, msg, null);
    }

    public static void logSendMessageResult(String type, String tag, AHIMMsgSendMessage msg, AHIMError error) {
        // msg must not be null, because msg.cid is read just below; the warn log is written before
        // the monitor entry.
        LogFacade.warn(type, tag + ":AHIMMsgSendMessage=" + msg);
        AHMLog log = new AHMLog("HIM", type, tag);
        log.setExtId(cidToString(msg.cid));
        if (error != null) {
            log.setInfo(toInfoString(error));
            log.setResult("FAIL");
        } else {
            log.setResult("SUCCESS");
        }
        AHMonitor.log(log);
    }

    public static void logMessage(String type, String tag, HIMMessage msg) {
        logMessageResult(type, tag, msg, null);
    }

    public static void logMessageResult(String type, String tag, HIMMessage msg, AHIMError error) {
        // msg must not be null; cid becomes the ext id, mid goes into ext1 and localId into ext2.
        LogFacade.warn(type, tag + ":cid=" + msg.cid + ",localId=" + msg.localId + ",mid=" + msg.mid);
        AHMLog log = new AHMLog("HIM", type, tag);
        log.setExtId(cidToString(msg.cid));
        log.setExt1(msg.mid);
        log.setExt2(msg.localId);
        if (error != null) {
            log.setInfo(toInfoString(error));
            log.setResult("FAIL");
        } else {
            log.setResult("SUCCESS");
        }
        AHMonitor.log(log);
    }

    // args are alternating key/value pairs added as alarm extensions
    public static void reportFailAlarm(String monitorName, AHIMError error, String... args) {
        try {
            AHMAlarm alarm = new AHMAlarm("HIM", monitorName);

            if (error != null) {
                // The alarm error code comes from developerMessage and the error message from
                // reason.
                alarm.setErrorCode(error.developerMessage);
                alarm.setErrorMsg(error.reason);
            }

            // Same pairing rule as reportSuccessAlarm: an odd trailing key is ignored.
            if (args != null && args.length > 1) {
                for(int i = 0; i < args.length - 1; i += 2) {
                    alarm.addExtension(args[i], args[i + 1]);
                }
            }

            AHMonitor.commitFail(alarm);
        } catch (Throwable e) {}
    }

    public static void reportRpcSuccess(String apiName, long timeUsed, long totalTime) {
        try {
            // Every RPC alarm shares the monitor name "rpc" and is told apart by the apiName
            // extension.
            AHMAlarm alarm = new AHMAlarm("HIM", "rpc");
            alarm.addExtension("apiName", apiName);
            alarm.addExtension("duration", String.valueOf(timeUsed));
            alarm.addExtension("totalTime", String.valueOf(totalTime));
            AHMonitor.commitSuccess(alarm);
        } catch (Throwable e) {
        }
    }

    public static void reportRpcResult(String apiName, HNetError hNetError) {
        if (hNetError != null) {
            // A failure adds both an alarm and a log event; the event's info is Reason joined
            // directly to DeveloperMessage.
            reportRpcFail(apiName, String.valueOf(hNetError.Code), hNetError.Reason);
            logEventWithExt("rpc", apiName, "FAIL", hNetError.Code, hNetError.Reason + hNetError.DeveloperMessage);
        } else {
            // A null error is still committed as a failure alarm, with no error code or message.
            reportRpcFail(apiName, null, null);
        }
    }

    public static void reportRpcFail(String apiName, String eCode, String eMsg) {
        try {
            AHMAlarm alarm = new AHMAlarm("HIM", "rpc");
            alarm.addExtension("apiName", apiName);
            alarm.setErrorCode(eCode);
            alarm.setErrorMsg(eMsg);
            AHMonitor.commitFail(alarm);
        } catch (Throwable e) {
        }
    }

    private static final String toInfoString(Object info) {
        if (info == null) {
            return "";
        } else {
            // String concatenation turns the value into text and renders a null field inside it as
            // "null".
            return "" + info;
        }
    }

    // accepts either a plain cid string or an AHIMCid
    private static String cidToString(Object cid) {
        if (cid != null) {
            if (cid instanceof String) {
                return (String) cid;
            } else if (cid instanceof AHIMCid) {
                return ConversationConverter.formatCid((AHIMCid) cid);
            }
        }
        // Any other type, or null, gives null, so the log entry gets no ext id.
        return null;
    }
}
