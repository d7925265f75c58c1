/*
 * LogSink that sends verbose output to Android's Log.v and sends info, error and exception output
 * through LogFacade.
 */
package com.briretec.player.util;

import android.content.Context;
import android.util.Log;

import com.taobao.diandian.util.LogFacade;

public class AndroidLogSink implements LogSink {

    private Context context;

    public AndroidLogSink(Context context) {
        this.context = context;
    }

    @Override
    public void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        // Info-level messages are written at warn level in LogFacade.
        LogFacade.warn(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        LogFacade.error(tag, msg);
    }

    @Override
    public void exception(String tag, String message, Exception e) {
        LogFacade.errorWithThrowable(tag, message, e);
    }
}
