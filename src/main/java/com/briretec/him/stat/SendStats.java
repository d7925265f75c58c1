/*
 * Tracks message sends in progress by key and reports each one when it finishes. A caller
 * registers a SendRecord, stamps its prepare, local-send and pre-send stages by key, may move it
 * to a new key, and ends it with markSent or markFailed, which remove the record and pass it to
 * report. report commits a success or failure alarm to AHMonitor and logs running averages of
 * stage durations over all successes counted so far.
 */
package com.briretec.him.stat;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.im.model.AHIMError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SendStats {

    /**
     * Keyed by a caller-chosen id; a record stays here until markSent, markFailed or clear removes
     * it.
     */
    private static Map<String, SendRecord> records = new ConcurrentHashMap();

    private static long prepareTotal;

    private static long sendLocalTotal;

    private static long preSendTotal;

    private static long sendRpcTotal;

    private static long totalTime;

    private static float successCount;

    private static float failCount;

    public static void replaceKey(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            // Moves the record to a new key. If the old key is absent nothing changes, and a
            // record already stored under the new key is overwritten.
            SendRecord record = records.remove(str);
            if (record != null) {
                records.put(str2, record);
            }
        }
    }

    public static void addRecord(String str, SendRecord record) {
        // Null or empty keys are dropped, so a record added with one is never tracked or reported.
        if (!TextUtils.isEmpty(str)) {
            records.put(str, record);
        }
    }

    public static void markPrepared(String str) {
        if (!TextUtils.isEmpty(str)) {
            SendRecord record = records.get(str);
            if (record != null) {
                record.prepareTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public static void markPreSend(String str) {
        if (!TextUtils.isEmpty(str)) {
            SendRecord record = records.get(str);
            if (record != null) {
                record.preSendTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public static void markLocalSent(String str) {
        if (!TextUtils.isEmpty(str)) {
            SendRecord record = records.get(str);
            if (record != null) {
                record.localSendTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public static void markFailed(String str, AHIMError aHIMError) {
        if (!TextUtils.isEmpty(str)) {
            SendRecord remove = records.remove(str);
            if (remove != null) {
                remove.error = aHIMError;
                // A failed record is reported with its error only, without stage durations.
                report(remove);
            }
        } else {
            report(null);
        }
    }

    public static void markSent(String str) {
        if (!TextUtils.isEmpty(str)) {
            SendRecord remove = records.remove(str);
            if (remove != null) {
                remove.endTime = SystemClock.elapsedRealtime();
                report(remove);
            }
        }
    }

    private static void report(SendRecord sendRecord) {
        AHMAlarm aHMAlarm = new AHMAlarm("HIM", "sendMsg");
        aHMAlarm.addExtension("domain", sendRecord.domain);
        aHMAlarm.addExtension("engine", sendRecord.engine);
        aHMAlarm.addExtension("contentType", sendRecord.contentType);
        if (sendRecord.error != null) {
            aHMAlarm.setErrorCode(sendRecord.error.developerMessage);
            aHMAlarm.setErrorMsg(sendRecord.error.reason);
            AHMonitor.commitFail(aHMAlarm);
            // Failures only raise failCount and add nothing to the time totals, so the averages
            // cover successes only.
            failCount += 1.0f;
        } else {
            // Each stage is the gap between consecutive stamps: start 100, prepared 130, local
            // 150, pre-send 160 and end 400 give prepare 30, sendLocal 20, preSend 10, sendRpc 240
            // and total 300. A stage that was never marked stays 0, and the gaps next to it are
            // computed from that 0.
            aHMAlarm.addExtension("prepare", String.valueOf(sendRecord.prepareTime - sendRecord.startTime));
            aHMAlarm.addExtension("sendLocal", String.valueOf(sendRecord.localSendTime - sendRecord.prepareTime));
            aHMAlarm.addExtension("preSend", String.valueOf(sendRecord.preSendTime - sendRecord.localSendTime));
            aHMAlarm.addExtension("sendRpc", String.valueOf(sendRecord.endTime - sendRecord.preSendTime));
            aHMAlarm.addExtension("total", String.valueOf(sendRecord.endTime - sendRecord.startTime));
            AHMonitor.commitSuccess(aHMAlarm);
            prepareTotal += sendRecord.prepareTime - sendRecord.startTime;
            sendLocalTotal += sendRecord.localSendTime - sendRecord.prepareTime;
            preSendTotal += sendRecord.preSendTime - sendRecord.localSendTime;
            sendRpcTotal += sendRecord.endTime - sendRecord.preSendTime;
            totalTime += sendRecord.endTime - sendRecord.startTime;
            successCount += 1.0f;
        }
        String str = "Send_stat";
        String str2 = "prepare:%.2f, sendLocal:%.2f, preSend:%.2f, sendRpc:%.2f, total:%.2f, successCount:%.1f, failCount:%.1f";
        // Each average is its total divided by successCount. Before the first success the totals
        // are 0, and 0f/0f prints NaN.
        Log.e(str, String.format(str2, new Object[]{Float.valueOf(((float) prepareTotal) / successCount), Float.valueOf(((float) sendLocalTotal) / successCount), Float.valueOf(((float) preSendTotal) / successCount), Float.valueOf(((float) sendRpcTotal) / successCount), Float.valueOf(((float) totalTime) / successCount), Float.valueOf(successCount), Float.valueOf(failCount)}));
    }

    public static void clear() {
        // Drops pending records only; the running totals and counts are kept.
        records.clear();
    }
}
