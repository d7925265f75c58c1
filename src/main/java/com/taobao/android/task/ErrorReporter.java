/*
 * Wraps a throwable in a stack-aggregated business error record with a fixed business type and
 * version, and sends it through BizErrorReporter.
 */
package com.taobao.android.task;

import android.content.Context;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

public class ErrorReporter {

  public static void report(Throwable throwable) {
    BizErrorModule model = new BizErrorModule();
    model.aggregationType = AggregationType.STACK;
    model.businessType = "SKI_APPLICATION_COMPAT";
    model.throwable = throwable;
    model.exceptionId = "";
    model.exceptionDetail = "";
    model.thread = null;
    model.exceptionVersion = "1.0.0";
    model.exceptionArg3 = "";
    // Until TaskEnv.init has stored an application context, reports are dropped without notice.
    Context context = TaskEnv.getAppContext();
    if (context != null) {
      BizErrorReporter.getInstance().send(context, model);
    }
  }

}
