package com.briretec.client;

import com.briretec.client.service.spi.LogService;
import com.taobao.diandian.util.AppLog;

/**
 * 日志提供类
 */
public class LogDelegate implements LogService {

    //verbose、debug、info、warning、error、exception

    @Override
    public void verbose(String tag, String msg) {
        // There is no separate verbose level, so verbose goes to AppLog.debug. debug below uses
        // the tagged variant instead.
        AppLog.debug(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        AppLog.debugTagged(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        AppLog.info(tag, msg);
    }

    @Override
    public void warning(String tag, String msg) {
        AppLog.warn(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        AppLog.error(tag, msg);
    }

    @Override
    public void logException(String tag, String msg, Throwable tr) {
        // The throwable is passed on, not just the message.
        AppLog.errorWithThrowable(tag, msg, tr);
    }
}
