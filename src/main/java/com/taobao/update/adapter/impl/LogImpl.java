/*
 * Writes update-module log messages to Android's logcat: debug goes to Log.d, and error goes to
 * Log.e with the first throwable attached when any are given. Both methods hand the call to
 * $ipChange.ipc$dispatch instead when it holds an IpChange.
 */
package com.taobao.update.adapter.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.update.adapter.Log;

public class LogImpl implements Log {
    public static transient IpChange $ipChange;

    public void debug(String tag, String value) {
        IpChange $ipChange = LogImpl.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("debug.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, value});
            return;
        }
        android.util.Log.d(tag, value);
    }

    public void error(String tag, String value, Throwable... throwables) {
        IpChange $ipChange = LogImpl.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("error.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Throwable;)V", new Object[]{this, tag, value, throwables});
        } else if (throwables == null || throwables.length <= 0) {
            android.util.Log.e(tag, value);
        } else {
            android.util.Log.e(tag, value, throwables[0]);
        }
    }
}
