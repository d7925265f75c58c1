package com.briretec.dinamicX.eventChain.action;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A null or empty next ends that branch.
 */
public interface ResultCallback {

    /**
     * 结果回调
     *
     * @param result 本次运行结果
     * @param next 下一步事件链
     */
    void onResult(@Nullable JSONObject result, @Nullable JSONArray next);
}
