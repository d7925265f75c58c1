/*
 * Builds the business context given to each card from the fragment's page params, leaving out
 * every key listed in DialogParams.Keys.keys.
 */
package com.briretec.dinamicX.wrapper.container;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.AHDXContainerEngine;
import com.briretec.dinamicX.common.DialogParams;

import java.util.Map;

/**
 * 卡片的业务上下文：页面参数中除页面自身使用的参数以外的部分
 */
class DataBizContextProvider implements AHDXContainerEngine.BizContextProvider {
    final AHComonDXCFragment fragment;

    DataBizContextProvider(AHComonDXCFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JSONObject getBizContext(String moduleType, JSONObject rawData) {
        // Without params the result is null rather than an empty context.
        if (fragment.params == null) {
            return null;
        }
        // moduleType and rawData are not read, so every module gets the same entries, in a new
        // object on each call.
        JSONObject bizContext = new JSONObject();
        for (Map.Entry<String, Object> entry : fragment.params.entrySet()) {
            if (!DialogParams.Keys.keys.contains(entry.getKey())) {
                bizContext.put(entry.getKey(), entry.getValue());
            }
        }
        return bizContext;
    }
}
