package com.briretec.dinamicX.wrapper.container;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.AHDXContainerEngine;

/**
 * 卡片的业务上下文：页面的 buildExtraParams（群详情页为其群信息和成员）
 */
class DataBizContextProvider implements AHDXContainerEngine.BizContextProvider {
    final AHComonDXCFragment fragment;

    DataBizContextProvider(AHComonDXCFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JSONObject getBizContext(String moduleType, JSONObject rawData) {
        return fragment.buildExtraParams(moduleType, rawData);
    }
}
