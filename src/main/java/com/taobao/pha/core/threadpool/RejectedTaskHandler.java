/*
 * Handles tasks the executor refuses once both the queue and the maximum thread count are full, by
 * logging through DefaultThreadHandler.logError.
 */
package com.taobao.pha.core.threadpool;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 线程池拒绝任务处理
 */
class RejectedTaskHandler implements RejectedExecutionHandler {

    final DefaultThreadHandler pool;

    RejectedTaskHandler(DefaultThreadHandler pool) {
        this.pool = pool;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        JSONObject data = new JSONObject();
        data.put("tag", DefaultThreadHandler.TAG);
        DefaultThreadHandler.logError("reject execution", data);
    }
}
