/*
 * Thin static wrappers over android.util.Log for the address module. Each method first checks the
 * shared $ipChange hook; when it is set, the call goes through ipc$dispatch with its method
 * signature and arguments, and nothing is logged here.
 */
package com.tmall.wireless.address.util;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class AddrLog {
    public static transient /* synthetic */ IpChange $ipChange;


    private AddrLog() {
    }

    private static final int LOG_PREFIX_LENGTH = "TM_".length();

    public static void LOGD(final String tag, final String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("LOGD.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else if (Log.isLoggable(tag, 3)) {
            Log.d(tag, message);
        }
    }

    public static void LOGE(final String tag, final String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("LOGE.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else {
            Log.e(tag, message);
        }
    }

    public static void LOGE(final String tag, final String message, final Throwable cause) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("LOGE.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, message, cause});
        } else {
            Log.e(tag, message, cause);
        }
    }
}
