/*
 * Routes the scan SDK's log calls to Android Log and prefixes every tag with "[scan]", so tag
 * "Camera" logs as "[scan]Camera". Its debuggable flag comes from DebugConfig.
 */
package com.briretec.scan.log;

import android.util.Log;

import com.briretec.scan.DebugConfig;
import com.alipay.mobile.bqcscanservice.MPaasLogger;

public class ScanLogger implements MPaasLogger.BqcLogger {

    @Override
    public boolean isDebuggable() {
        return DebugConfig.isDebugEnabled();
    }

    @Override
    public void i(String tag, StringBuilder msg) {
        Log.i("[scan]" + tag, msg.toString());
    }

    @Override
    public void d(String tag, StringBuilder msg) {
        Log.d("[scan]" + tag, msg.toString());
    }

    @Override
    public void v(String tag, StringBuilder msg) {
        Log.v("[scan]" + tag, msg.toString());
    }

    @Override
    public void w(String tag, StringBuilder msg) {
        Log.w("[scan]" + tag, msg.toString());
    }

    @Override
    public void e(String tag, StringBuilder msg) {
        Log.e("[scan]" + tag, msg.toString());
    }

    @Override
    public void e(String tag, StringBuilder msg, Throwable throwable) {
        Log.d("[scan]" + tag, msg.toString(), throwable);
    }

    @Override
    public StringBuilder getLocalStringBuilder() {
        // Returns a fresh builder on each call, so callers never share one.
        return new StringBuilder();
    }

    @Override
    public boolean checkStringBuilderValid(StringBuilder sb) {
        // Every builder is accepted as valid.
        return true;
    }
}
