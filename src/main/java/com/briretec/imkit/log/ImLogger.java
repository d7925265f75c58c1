/*
 * Sends instant-messaging events to the AHMonitor monitor as AHMLog records tagged "IM" and
 * "imkit" plus the caller's process name. logEvent writes one record per call, while logList
 * splits a string list across several records so no single record holds more than 50 entries.
 */
package com.briretec.imkit.log;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;

import java.util.List;

/**
 * Writes IM events to the monitor log.
 */
public class ImLogger {
    public static void logEvent(String processName, String path, Object content){
        // The path goes into the record's result field, and the content, turned into a string with
        // null becoming "", goes into its info field.
        AHMLog monitorLog = new AHMLog("IM","imkit",processName).setInfo(stringOf(content)).setResult(path);
        AHMonitor.log(monitorLog);
    }

    /**
     * Logs the list in chunks of 50 entries per monitor record.
     */
    public static void logList(String processName, String path, List<String> contents){
        try {
            StringBuffer content = new StringBuffer();
            content.append(path);
            content.append("[");
            for (int i = 0; i < contents.size(); i++) {
                // Every 50th index after the first closes and emits the current chunk, then starts
                // a fresh buffer with "["; the path therefore appears only at the start of the
                // first record, e.g. 120 items give "path[e0..e49]", "[e50..e99]", "[e100..e119]".
                if (i != 0 && i % 50 == 0) {
                    content.append("]");
                    AHMLog monitorLog = new AHMLog("IM", "imkit", processName).setInfo(content.toString());
                    AHMonitor.log(monitorLog);
                    content = new StringBuffer();
                    content.append("[");
                }

                // Indexes that start a chunk (0, 50, 100, ...) get no leading comma, so each
                // chunk's first entry follows "[" directly.
                if(i % 50 != 0) {
                    content.append(",");
                }

                content.append(contents.get(i));
            }
            // The remaining buffer is logged only when it is longer than two characters, which
            // skips a bare "[" left behind when no entries were appended after the last flush.
            if(content.length()>2) {
                content.append("]");
                AHMLog monitorLog = new AHMLog("IM", "imkit", processName).setInfo(content.toString());
                AHMonitor.log(monitorLog);
            }
        }catch (Throwable t){
            // logging failures are ignored
        }
    }
    /**
     * Concatenating with "" calls the object's toString; null maps to "" rather than the text
     * "null".
     */
    private final static String stringOf(Object obj) {
        if (obj == null)
            return "";
        else
            return obj + "";
    }
}
