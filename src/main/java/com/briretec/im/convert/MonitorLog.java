package com.briretec.im.convert;

import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.im.AHIMEngine;
import com.briretec.im.adapter.ConversationConverter;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;

import java.util.List;

/**
 * Static helpers that turn IM messages, conversations, free-form events, command outcomes and boot
 * timings into AHMLog records or AHMAlarm commits sent to AHMonitor, always under the "IM" module.
 * Message and conversation records share one layout: extId carries the conversation id, ext1 the
 * message id and ext2 the local id. The event overloads form a chain (logEvent, logEventWithExt,
 * logEventWithExts, logEventFull), each filling the fields it lacks with null before calling the
 * next. Command outcomes go through commitSuccess or commitError, and boot measurements through
 * one of the three "boot" alarm methods.
 */
public class MonitorLog {

    /**
     * Shorthand that logs a message with neither a result nor extra info.
     */
    public static void logMessage(String from, String type, AIMMessage message) {
        logMessageFull(from, type, message, null, null);
    }

    public static void logMessageResult(String from, String type, AIMMessage message, String result) {
        logMessageFull(from, type, message, result, null);
    }

    /**
     * Does nothing for a null message; otherwise the info text is the info object's string (or
     * empty when null), then ";", then the message status, so a null info gives ";" followed by
     * the status.
     */
    public static void logMessageFull(String from, String type, AIMMessage message, String result, Object info) {
        if (message == null) return;
        String mLog = "";
        mLog = (info == null)  ? "" : (info + "");
        mLog = mLog + ";" + message.status;
        AHMonitor.log(new AHMLog("IM", from, type)
                .setInfo(mLog)
                .setResult(result)
                .setExtId(message.cid)
                .setExt1(message.mid)
                .setExt2(message.localid));
    }

    /**
     * When the conversation has no last message, its mid, local id and creation time all log as
     * empty strings, giving info such as "lastMsgCreateAt:;status:" followed by the status.
     */
    public static void logConversation(String from, String type, AIMConversation conv) {
        if (conv == null) return;
        String mid = (conv.lastMsg == null) ? "" : (conv.lastMsg.mid);
        String localId = (conv.lastMsg == null) ? "" : (conv.lastMsg.localid);
        String timeStr = (conv.lastMsg == null) ? "" : (conv.lastMsg.createdAt + "");
        String mLog = "lastMsgCreateAt:" + timeStr + ";status:"+conv.status;
        AHMonitor.log(new AHMLog("IM", from, type)
                .setInfo(mLog)
        .setExtId(conv.cid)
        .setExt1(mid)
        .setExt2(localId));
    }

    /**
     * Logs an event with no conversation id and no ext fields.
     */
    public static void logEvent(String from, String type, String result, Object info) {
        logEventWithExts(from, type, null, null, result, info);
    }

    public static void logEventWithExt(String from, String type, Object extId, String result, Object info) {
        logEventWithExts(from, type, extId, null, result, info);
    }

    /**
     * Leaves ext1 null; only logEventFull lets a caller set all three ext fields.
     */
    public static void logEventWithExts(String from, String type, Object extId, String ext2, String result, Object info) {
        logEventFull(from, type, extId, ext2, null, result, info);
    }


    /**
     * A null info is written as an empty string, and extId passes through toCidString, so any
     * extId other than a String or AHIMCid is recorded as null.
     */
    public static void logEventFull(String from, String type, Object extId, String ext2, String ext1, String result, Object info) {
        AHMonitor.log(new AHMLog("IM", from, type)
                .setInfo(toSafeString(info))
                .setResult(result)
                .setExtId(toCidString(extId))
                .setExt1(ext1)
                .setExt2(ext2));
    }

    /**
     * Accepts a String as is and formats an AHIMCid through ConversationConverter; null or any
     * other type yields null.
     */
    private static String toCidString(Object cid) {
        if ((cid == null)) return null;
        if (cid instanceof String) return (String) cid;
        if (cid instanceof AHIMCid) return ConversationConverter.formatCid((AHIMCid)cid);
        return null;
    }


    /**
     * Appends each message id followed by ":", so ids a and b give "a:b:" with a trailing colon
     * and an empty list gives ""; a null list throws from the for-each loop.
     */
    public static String messageIdsString(List<AIMMessage> messages) {
        StringBuffer buf = new StringBuffer();
        for (AIMMessage m : messages) {
            buf.append(m.mid);
            buf.append(":");
        }
        return buf.toString();
    }


    /**
     * Records a successful run of the named command under the "IM" module.
     */
    public static void commitSuccess(String cmd) {
        AHMonitor.commitSuccess("IM", cmd);
    }

    /**
     * A null error still commits the failure alarm, just without an error code, message or
     * extensions; otherwise the message joins reason and developerMessage with " | ".
     */
    public static void commitError(String cmd, AIMError error) {
        AHMAlarm mAlarm = new AHMAlarm("IM", cmd);
        if (error != null) {
            mAlarm.setErrorCode(String.valueOf(error.code)) ;
            mAlarm.setErrorMsg(error.reason + " | " + error.developerMessage);
            mAlarm.addExtension("developerMessage", error.developerMessage);
            mAlarm.addExtension("reason", error.reason);
            mAlarm.addExtension("extraInfo", error.extraInfo);
            mAlarm.addExtension("scope", error.scope);
            // The domain extension is added, by its name(), only when the error has a domain.
            if (error.domain != null) {
                mAlarm.addExtension("domain", error.domain.name());
            }
        }
        AHMonitor.commitFail(mAlarm);
    }

    /**
     * Commits a successful "boot" alarm whose duration extension is the time written as a decimal
     * string; engine must be non-null because asName() is called on it.
     */
    public static void logBootDuration(String domain, String action, AHIMEngine.EngineType engine, long time) {
        AHMAlarm alarm = new AHMAlarm("IM", "boot");
        alarm.addExtension("domain", domain);
        alarm.addExtension("engine", engine.asName());
        alarm.addExtension("action", action);
        alarm.addExtension("duration", String.valueOf(time));
        AHMonitor.commitSuccess(alarm);
    }

    /**
     * Same extensions as logBootDuration minus the duration, committed as a failure with the
     * caller's code and message.
     */
    public static void logBootFailure(String domain, String action, AHIMEngine.EngineType engine, String errorCode, String errorMsg) {
        AHMAlarm alarm = new AHMAlarm("IM", "boot");
        alarm.addExtension("domain", domain);
        alarm.addExtension("engine", engine.asName());
        alarm.addExtension("action", action);
        alarm.setErrorCode(errorCode);
        alarm.setErrorMsg(errorMsg);
        AHMonitor.commitFail(alarm);
    }

    /**
     * Takes the error code from the error's developerMessage and the message from its reason; a
     * null error commits the failure alarm with only the extensions.
     */
    public static void logBootError(String domain, String action, AHIMEngine.EngineType engine, AHIMError error) {
        AHMAlarm alarm = new AHMAlarm("IM", "boot");
        alarm.addExtension("domain", domain);
        alarm.addExtension("engine", engine.asName());
        alarm.addExtension("action", action);
        if (error != null) {
            alarm.setErrorCode(error.developerMessage);
            alarm.setErrorMsg(error.reason);
        }
        AHMonitor.commitFail(alarm);
    }

    /**
     * Maps null to "" and anything else to its string form through concatenation.
     */
    private static final String toSafeString(Object o) {
        if (o == null) return "";
        return "" + o;
    }

}
