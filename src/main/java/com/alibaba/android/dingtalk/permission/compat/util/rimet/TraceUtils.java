/*
 * Routes permission trace messages; the one-argument form forwards to the three-argument form.
 */
package com.alibaba.android.dingtalk.permission.compat.util.rimet;

import com.android.alibaba.ip.runtime.IpChange;

public class TraceUtils {
    /**
     * When set, each trace call is handed to it with its arguments instead of running the body
     * below.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    public static void trace(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("trace.(Ljava/lang/String;)V", new Object[]{msg});
        } else {
            // Uses the tag "permission" and no flag.
            trace("permission", null, msg);
        }
    }

    public static void trace(String tag, String flag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("trace.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, flag, msg});
        } else {
            DingtalkManager.getInstance();
        }
    }
}
