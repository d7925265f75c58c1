/*
 * Holds one monitor alarm in public fields that a committer reads, as LiveTracker's commitAlarm
 * passes it to AHMonitor.commitFail. The setters return this, so calls can be chained.
 */
package com.briretec.client.monitor;

import java.util.HashMap;
import java.util.Map;

/**
 * A success / failure alarm of one monitor point; failures carry an error code and message.
 */
public class AHMAlarm {
    public String module;
    public String monitorPoint;
    public String errorCode;
    public String errorMsg;
    public Map<String, String> extensions;

    public AHMAlarm(String module, String monitorPoint) {
        this.module = module;
        this.monitorPoint = monitorPoint;
    }

    public AHMAlarm(String module, String monitorPoint, String errorCode, String errorMsg) {
        this(module, monitorPoint);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public AHMAlarm setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public AHMAlarm setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    /**
     * Keeps the given map as it is. A later addExtension then writes into the caller's map, and a
     * null here makes addExtension start a new one.
     */
    public AHMAlarm setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
        return this;
    }

    public AHMAlarm addExtension(String key, String value) {
        if (extensions == null) {
            extensions = new HashMap<>();
        }
        extensions.put(key, value);
        return this;
    }
}
