/*
 * Passes an action's completion back into its executor: the result and the list of next references
 * that an action reports go straight to EventChainExecutor.dispatch.
 */
package com.briretec.dinamicX.eventChain;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.eventChain.action.ResultCallback;

/**
 * 原子事件完成后分发下一步事件
 */
class ChainCallback implements ResultCallback {

    final EventChainExecutor chain;

    ChainCallback(EventChainExecutor chain) {
        this.chain = chain;
    }

    @Override
    public void onResult(@Nullable JSONObject result, @Nullable JSONArray next) {
        // dispatch
        chain.dispatch(result, next);
    }
}
