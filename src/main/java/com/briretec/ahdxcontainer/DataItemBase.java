package com.briretec.ahdxcontainer;

import com.alibaba.fastjson.JSONObject;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

/**
 * @description: base data item describe data item info includes template and data(JSONObject)
 */
public class DataItemBase {
    /**
     * 渲染模板信息
     */
    public DXTemplateItem template;
    /**
     * 数据元，JSONObject格式输出的原始Json
     */
    public JSONObject rawJsonObj;

    /**
     * Both fields start null; AHDXSimpleAdapter passes them to bindData as they are.
     */
    public DataItemBase() {
        super();
    }
}
