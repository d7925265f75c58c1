package com.alipay.code.flow.utils.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.utils.UtilsProcess;
import com.alipay.code.preprocess.processors.SimShapeProcessor;
import com.google.inject.Inject;

import org.apache.commons.lang.StringUtils;

@PreprocessInfo(name = "ProcessSimShape",
        desc = "形近字处理",
        flow = false)
public class SimShapeProcessorServiceImpl extends UtilsProcess{
    @Inject
    private SimShapeProcessor processor;

    @Override
    public String execute(String str, JSONObject jsonObject) {
        if (d.b(str)) {
            return "";
        }
        return StringUtils.join(processor.getVar(str),"\u0001");
    }
}
