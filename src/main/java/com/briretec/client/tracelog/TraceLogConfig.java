/*
 * Lazily reads trace log tuning values from a JSON string stored in preferences under
 * "trace_log_config". Each getter computes its value once with getIntConfig and caches it in a
 * static field, so later preference changes are not seen by these getters. A missing key,
 * unparsable JSON or any read error falls back to the default. Sizes are configured in KiB and
 * shifted left by 10, and the interval is configured in seconds and multiplied by 1000.
 */
package com.briretec.client.tracelog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.monitor.DebugLog;
import com.uc.prefs.PreferenceHelper;

public class TraceLogConfig {
    private static JSONObject config;
    /**
     * -1 marks the value as not loaded, because 0 is a valid flag value.
     */
    private static int simpleFlag = -1;
    private static int thresholdLenBytes;
    private static int cacheLenBytes;
    private static int sendLenBytes;
    private static int intervalMs;

    /**
     * config stays null when the preference is empty or parsing fails, so getIntConfig retries the
     * read on every later call.
     */
    private static void readConfig() {
        try {
            String configJson = PreferenceHelper.getString("trace_log_config", null);
            if (!TextUtils.isEmpty(configJson)) {
                config = JSON.parseObject(configJson);
            }
            DebugLog.d("readConfig:" + config);
        } catch (Throwable t) {
        }
    }

    protected static int getSimpleFlag() {
        if (simpleFlag < 0) {
            simpleFlag = getIntConfig("mtop_simple", 0);
        }
        return simpleFlag;
    }

    protected static int getIntervalMs() {
        // Example: {"mtop_interval":5} gives 5000 ms. A configured value of 0 or less is never
        // cached, so it is recomputed on every call.
        if (intervalMs <= 0) {
            intervalMs = getIntConfig("mtop_interval", 30) * 1000;
        }
        return intervalMs;
    }

    protected static int getSendLenBytes() {
        if (sendLenBytes == 0) {
            // Example: the default 10 gives 10240, and {"mtop_send_len":20} gives 20480. A
            // configured 0 is recomputed on every call.
            sendLenBytes = getIntConfig("mtop_send_len", 10) << 10;
        }
        return sendLenBytes;
    }

    protected static int getCacheLenBytes() {
        if (cacheLenBytes == 0) {
            cacheLenBytes = getIntConfig("mtop_cache_len", 2048) << 10;
        }
        return cacheLenBytes;
    }

    protected static int getThresholdLenBytes() {
        if (thresholdLenBytes == 0) {
            thresholdLenBytes = getIntConfig("mtop_threshold_len", 50) << 10;
        }
        return thresholdLenBytes;
    }

    private static int getIntConfig(String name, int defValue) {
        if (config == null) {
            readConfig();
        }
        int value = defValue;
        try {
            if (config != null && config.containsKey(name)) {
                // Any exception while reading the key keeps the default.
                value = config.getIntValue(name);
            }
        } catch (Throwable t) {
        }
        return value;
    }
}
