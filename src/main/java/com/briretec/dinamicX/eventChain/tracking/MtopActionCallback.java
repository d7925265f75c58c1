/*
 * Feeds a request outcome back into the chain. On success it passes the response as the result
 * with the entity's callback.onSuccess list as next. On error it passes a null result with the
 * callback.onError list. If the entity has no callback object, next is null and nothing further
 * runs.
 */
package com.briretec.dinamicX.eventChain.tracking;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.eventChain.AHAtomEventEntity;
import com.briretec.dinamicX.eventChain.action.ResultCallback;
import com.briretec.dinamicX.util.JsonUtils;

class MtopActionCallback implements com.briretec.dinamicX.api.mtop.MtopCallback {

    final MtopAction outer;
    final ResultCallback callback;
    final AHAtomEventEntity entity;

    MtopActionCallback(MtopAction outer, ResultCallback callback, AHAtomEventEntity entity) {
        this.outer = outer;
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        callback.onResult(result, entity.callback == null ? null : JsonUtils.getJsonArray(entity.callback, "onSuccess"));
    }

    @Override
    public void onError(String msg) {
        callback.onResult(null, entity.callback == null ? null : JsonUtils.getJsonArray(entity.callback, "onError"));
    }
}
