/*
 * Forwards trace logs to the MtopLogUploader singleton. Each incoming string is AHMLog JSON, which
 * addLog parses and rebuilds into a smaller JSON holding only the set optional fields. sendNow and
 * sendAll only post the matching flush request to the uploader.
 */
package com.briretec.client.tracelog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.monitor.AHMLog;

public class MtopLogSink implements LogSink {
    @Override
    public void addLog(String log) {
        AHMLog logEntity = JSON.parseObject(log, AHMLog.class);
        String logJson = buildLogJson(logEntity);
        MtopLogUploader.getInstance().addLog(logJson);
    }

    @Override
    public void sendNow() {
        MtopLogUploader.getInstance().sendLogNow();
    }

    @Override
    public void sendAll() {
        MtopLogUploader.getInstance().sendAllLogsNow();
    }

    private String buildLogJson(AHMLog log) {
        JSONObject jsonObject = new JSONObject();
        // _ts, domain, bizDomain and action are always put; the fields below are put only when
        // they are non-empty.
        jsonObject.put("_ts", log._ts);
        jsonObject.put("domain", log.domain);
        jsonObject.put("bizDomain", log.bizDomain);
        jsonObject.put("action", log.action);
        if (!TextUtils.isEmpty(log.extId)) {
            jsonObject.put("extId", log.extId);
        }
        if (!TextUtils.isEmpty(log.result)) {
            jsonObject.put("result", log.result);
        }
        if (!TextUtils.isEmpty(log.info)) {
            jsonObject.put("info", log.info);
        }
        if (!TextUtils.isEmpty(log.ext1)) {
            jsonObject.put("ext1", log.ext1);
        }
        if (!TextUtils.isEmpty(log.ext2)) {
            jsonObject.put("ext2", log.ext2);
        }
        if (!TextUtils.isEmpty(log.envInfo)) {
            // envInfo is sent under the key "arg3".
            jsonObject.put("arg3", log.envInfo);
        }
        if (log.extensions != null && log.extensions.size() > 0) {
            // extensions are stored as a nested JSON string, not as an object.
            jsonObject.put("extensions", JSON.toJSONString(log.extensions));
        }

        String logJson = jsonObject.toJSONString();
        // Every "|" becomes a space, including inside values; for example {"info":"a|b"} becomes
        // {"info":"a b"}.
        logJson = logJson.replace("|", " ");
        return logJson;
    }
}
