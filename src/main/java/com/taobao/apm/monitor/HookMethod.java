/*
 * Holds one flag, computed once when the class is first initialized; it becomes true only after
 * the native dexposed library loads.
 */
package com.taobao.apm.monitor;

import java.io.File;

public class HookMethod {

    static boolean sNeedHook = false;
    static {
        try {
            // TaobaoApm.init sets this flag before touching HookMethod. Any Throwable is swallowed
            // and leaves sNeedHook false.
            if (TaobaoApm.sSdCardEnable) {
                File file = new File("/sdcard/OnLineMonitorTest.txt");
                if (file.exists()) {
                    System.loadLibrary("dexposed");
                    sNeedHook = true;
                }
            }
        } catch (Throwable e) {

        }
    }


}
