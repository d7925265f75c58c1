/*
 * Connects the injected SpecialCharProcessor to the flow as the step ProcessSpecialChar, covering
 * strings, CharTerm lists and TextTerm lists. No method reads params; each one guards against
 * empty input and then delegates. When a detail map is supplied, the processor's findings are
 * collected in a fresh list and recorded under this step's name. The TextTerm path passes the step
 * name and traces instead.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.SpecialCharProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * @see com.alipay.code.preprocess.processors.SpecialCharProcessor
 * @description 特殊字符转换
 */
@PreprocessInfo(flow = true, name = "ProcessSpecialChar", desc = "特殊字符转换")
public class ProcessSpecialCharServiceImpl extends TextProcess {

    @Inject
    private SpecialCharProcessor processor;

    @Override
    public java.util.List<JSONObject> detect(String text, JSONObject params) {
        // Null, empty or whitespace-only text returns a new empty list.
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }
        return processor.detect(text);
    }

    @Override
    public java.util.List<JSONObject> detect(java.util.List<CharTerm> terms, JSONObject params) {
        // A null list and an empty list both produce a new empty list.
        if (terms == null || terms.isEmpty()) {
            return Lists.newArrayList();
        }
        return processor.detect(terms);
    }

    @Override
    public String execute(String text, JSONObject params, Map<String, Object> detailInfo) {
        if (d.b(text)) {
            return "";
        }
        // The processor fills a new list, which is then stored under this step's name; a null map
        // means null is passed and nothing is recorded.
        if (detailInfo != null) {
            ArrayList<String> simpleList = Lists.newArrayList();
            String result = processor.process(text, simpleList);
            detailInfo.put(getProprocessInfo().name(), simpleList);
            return result;
        } else {
            return processor.process(text, null);
        }
    }

    @Override
    public java.util.List<CharTerm> execute(java.util.List<CharTerm> terms, JSONObject params, Map<String, Object> detailInfo) {
        if (terms == null) {
            return Lists.newArrayList();
        }
        // An empty input list comes back as the same object, and null gets a new list.
        if (terms.isEmpty()) {
            return terms;
        }
        // Same collection pattern as the string variant, through the CharTerm overload.
        if (detailInfo != null) {
            ArrayList<String> simpleList = Lists.newArrayList();
            java.util.List<CharTerm> result = processor.process(terms, simpleList);
            detailInfo.put(getProprocessInfo().name(), simpleList);
            return result;
        } else {
            return processor.process(terms, null);
        }
    }

    @Override
    public java.util.List<TextTerm> execute(java.util.List<TextTerm> terms, JSONObject params, ProcessTrace[] traces) {
        if (terms == null) {
            return Lists.newArrayList();
        }
        if (terms.isEmpty()) {
            return terms;
        }
        // Passes the step name and traces to the processor; params are unused.
        return processor.process(getProprocessInfo().name(), terms, traces);
    }
}
