package com.briretec.client;

import com.briretec.client.service.spi.LogService;
import com.taobao.diandian.util.TaoLog2;

/**
 * 日志提供类
 */
public class LogDelegate implements LogService {

    //verbose、debug、info、warning、error、exception

    @Override
    public void verbose(String tag, String msg) {
        // There is no separate verbose level, so verbose goes to TaoLog2.debug. debug below uses
        // the tagged variant instead.
        TaoLog2.debug(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        TaoLog2.debugTagged(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        TaoLog2.info(tag, msg);
    }

    @Override
    public void warning(String tag, String msg) {
        TaoLog2.warn(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        TaoLog2.error(tag, msg);
    }

    @Override
    public void logException(String tag, String msg, Throwable tr) {
        // The throwable is passed on, not just the message.
        TaoLog2.errorWithThrowable(tag, msg, tr);
    }
}
