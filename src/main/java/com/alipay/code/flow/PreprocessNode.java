/*
 * Pairs one executable operator with its JSON params and node type, which the factory fills in;
 * the stored params are what get passed to the operator's doExecute.
 */
package com.alipay.code.flow;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.enums.PreprocessNodeType;

/**
 * 预处理算子
 */
public class PreprocessNode {
    /**
     * 执行算子
     */
    private PreprocessOperator preprocess;

    /**
     * 配置参数
     */
    private JSONObject params;

    /**
     * 算子计算类别
     */
    private PreprocessNodeType nodeType;

    public PreprocessOperator getPreprocess() {
        return preprocess;
    }

    public void setPreprocess(PreprocessOperator preprocess) {
        this.preprocess = preprocess;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public PreprocessNodeType getNodeType() {
        return nodeType;
    }

    public void setNodeType(PreprocessNodeType nodeType) {
        this.nodeType = nodeType;
    }
}
