package com.briretec.client.monitor;

import android.text.TextUtils;

import com.briretec.client.tracelog.TraceLogInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * One trace-log entry: domain / bizDomain / action name the event, the other fields describe it.
 * TraceLogManager serializes it to JSON and the upload channels read the fields back.
 */
public class AHMLog {
    public long _ts;
    public String domain;
    public String bizDomain;
    public String action;
    public String result;
    public String info;
    public String extId;
    public String ext1;
    public String ext2;
    public String envInfo;
    public Map<String, String> extensions;

    public AHMLog() {
    }

    public AHMLog(String domain, String bizDomain, String action) {
        this.domain = domain;
        this.bizDomain = bizDomain;
        this.action = action;
    }

    public AHMLog(String domain, String bizDomain, String action, String result) {
        this(domain, bizDomain, action);
        this.result = result;
    }

    public AHMLog(String domain, String bizDomain, String action, String result, String info,
                  String extId, String ext1, String ext2, Map<String, String> extensions) {
        this(domain, bizDomain, action, result);
        this.info = info;
        this.extId = extId;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.extensions = extensions;
    }

    public AHMLog setResult(String result) {
        this.result = result;
        return this;
    }

    public AHMLog setInfo(String info) {
        this.info = info;
        return this;
    }

    public AHMLog setExtId(String extId) {
        this.extId = extId;
        return this;
    }

    public AHMLog setExt1(String ext1) {
        this.ext1 = ext1;
        return this;
    }

    public AHMLog setExt2(String ext2) {
        this.ext2 = ext2;
        return this;
    }

    public AHMLog addExtension(String key, String value) {
        if (extensions == null) {
            extensions = new HashMap<>();
        }
        extensions.put(key, value);
        return this;
    }

    /**
     * A log names its domain, bizDomain and action; one without them is dropped.
     */
    public boolean valid() {
        return !TextUtils.isEmpty(domain) && !TextUtils.isEmpty(bizDomain) && !TextUtils.isEmpty(action);
    }

    /**
     * Stamps the time and the caller's runtime (process, thread, top page), so it must run on the
     * thread that made the log.
     */
    public void formatContent() {
        if (_ts == 0) {
            _ts = System.currentTimeMillis();
        }
        if (TextUtils.isEmpty(envInfo)) {
            envInfo = TraceLogInfo.getRuntimeInfo();
        }
    }
}
