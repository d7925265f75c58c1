// Stand-in for the business error reporter. No report server is reachable: each report is written
// to the Android log.
package com.alibaba.ha.bizerrorreporter;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

public class BizErrorReporter {
    private static final BizErrorReporter INSTANCE = new BizErrorReporter();

    public static BizErrorReporter getInstance() {
        return INSTANCE;
    }

    public void send(Context context, BizErrorModule module) {
        if (module == null) {
            return;
        }
        Log.w("BizErrorReporter", module.businessType + " " + module.aggregationType + " code=" + module.exceptionCode
                + " id=" + module.exceptionId + " arg1=" + module.exceptionArg1 + " version=" + module.exceptionVersion
                + " thread=" + (module.thread == null ? null : module.thread.getName())
                + "\n" + (module.exceptionDetail == null ? "" : module.exceptionDetail), module.throwable);
    }
}
