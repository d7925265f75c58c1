/*
 * Deferred step used when dispatch runs off the main thread: it holds the executor, the target
 * entity and the previous result, then calls execute with them on the main looper.
 */
package com.briretec.dinamicX.eventChain;

import com.alibaba.fastjson.JSONObject;

/**
 * 在主线程执行原子事件
 */
class ChainRunnable implements Runnable {
    final EventChainExecutor chain;
    final AHAtomEventEntity entity;
    final JSONObject object;

    ChainRunnable(EventChainExecutor chain, AHAtomEventEntity entity, JSONObject object) {
        this.chain = chain;
        this.entity = entity;
        this.object = object;
    }

    @Override
    public void run() {
        chain.execute(entity, object);
    }
}
