/*
 * Thin logging facade in which each of the six methods passes its tag, message and, for the
 * three-argument e, the throwable straight to the matching WxLog level. When $ipChange is set, the
 * call goes there instead and WxLog is not reached; no state is kept and call order does not
 * matter.
 */
package com.alibaba.mobileim.fulllink.utils;

import com.alibaba.mobileim.channel.util.WxLog;
import com.android.alibaba.ip.runtime.IpChange;

public class Logger {

    /**
     * Non-null means every method hands its arguments to this object and returns without logging
     * to WxLog.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    public static void v(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }

        WxLog.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }

        WxLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }

        WxLog.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }

        WxLog.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }

        WxLog.e(tag, msg);
    }

    /**
     * Overload for errors with a cause; the throwable is passed to WxLog together with the
     * message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, msg, tr});
            return;
        }

        WxLog.e(tag, msg, tr);
    }
}
