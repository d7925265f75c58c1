/*
 * Runnable that logs a script and then evaluates it on the worker's engine. The engine is read at
 * run time, and nothing happens if it is null.
 */
package com.taobao.pha.core.worker;

import com.taobao.pha.core.utils.PhaLogger;

class ScriptExecuteTask implements Runnable {

    final PhaWorker worker;
    final String script;

    ScriptExecuteTask(PhaWorker worker, String script) {
        this.worker = worker;
        this.script = script;
    }

    @Override
    public void run() {
        if (worker.jsEngine != null) {
            PhaLogger.log(PhaWorker.TAG, "execute script: " + script);

            worker.jsEngine.executeScript(script);
        }
    }
}
