// Stand-in for the APM SDK's thread helper: newHandlerThread(name) makes the (not yet started)
// handler thread a monitor component works on.
package com.taobao.monitor.common;

import android.os.HandlerThread;

public class ThreadUtils {
    public static HandlerThread newHandlerThread(String name) {
        return new HandlerThread("APM-" + name);
    }
}
