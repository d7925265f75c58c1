/*
 * Reports exceptions that escape pool threads through DefaultThreadHandler.logError and records
 * the thread name in the data object.
 */
package com.taobao.pha.core.threadpool;

import com.alibaba.fastjson.JSONObject;

class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {

    final PhaThreadFactory factory;

    ThreadExceptionHandler(PhaThreadFactory factory) {
        this.factory = factory;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        JSONObject data = new JSONObject();
        // The name follows the pha-thread-N pattern set by PhaThreadFactory.
        data.put("threadName", t.getName());
        DefaultThreadHandler.logError("uncaught thread exception: " + e.toString(), data);
    }
}
