/*
 * Forwards the native SDK's log lines into the app's logging; every non-empty message goes to
 * LogFacade.warn whatever its level.
 */
package com.briretec.im.adapter;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMLogHandler;
import com.alibaba.android.ark.AIMLogLevel;
import com.briretec.im.convert.MonitorLog;
import com.taobao.diandian.util.LogFacade;

class LogHandlerAdapter implements AIMLogHandler {

    final AimEngineAdapter engine;
    final AIMLogLevel level;

    LogHandlerAdapter(AimEngineAdapter engine, AIMLogLevel logLevel) {
        this.engine = engine;
        this.level = logLevel;
    }

    @Override
    public void OnLog(AIMLogLevel logLevel, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // The test uses the level set at construction, not the message's logLevel, so either
            // every message also becomes a MonitorLog event named by its level or none does.
            if (this.level.getValue() >= AIMLogLevel.AIM_LOG_LEVEL_WARNING.getValue()) {
                MonitorLog.logEvent("AIM_Adapter.engine", logLevel.name(), null, msg.replace(",", ";"));
            }

            LogFacade.warn("AIM_Adapter.engine", msg);
        }
    }

}
