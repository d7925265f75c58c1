/*
 * Runnable that passes one argument to the script function __jsbridge__.callJS on the worker's
 * engine, and logs the argument list first.
 */
package com.taobao.pha.core.worker;

import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.utils.PhaLogger;

import java.util.ArrayList;

class CallJsTask implements Runnable {

    final PhaWorker worker;
    final Object argument;

    CallJsTask(PhaWorker worker, Object argument) {
        this.worker = worker;
        this.argument = argument;
        
    }

    @Override
    public void run() {
        // The engine is read when the task runs, not when it is built; if it is null by then, the
        // call is skipped.
        if (worker.jsEngine != null) {
            ArrayList<Object> args = new ArrayList<>();
            // A JSONObject is turned into its JSON string before the call, while any other value
            // goes into the list unchanged.
            if (argument instanceof JSONObject) {
                String json = ((JSONObject)(argument)).toJSONString();
                args.add(json);
            } else {
                args.add(argument);
            }

            PhaLogger.log(PhaWorker.TAG, "callJS: " + args.toString());

            worker.jsEngine.callFunction("__jsbridge__.callJS", args);
        }
    }
}
