/*
 * Connects the injected SplitCharProcessor to the flow as the step ProcessSplitChar, covering
 * strings, CharTerm lists and TextTerm lists. No options are read from params; each method checks
 * for empty input and then delegates. When a detail map is supplied, the processor's findings are
 * collected in a fresh list and stored under this step's name. The TextTerm variant passes the
 * step name and traces instead.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.SplitCharProcessor;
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
 * @see com.alipay.code.preprocess.processors.SplitCharProcessor
 * @description 拆字处理
 */
@PreprocessInfo(flow = true, name = "ProcessSplitChar", desc = "拆字处理")
public class ProcessSplitCharServiceImpl extends TextProcess {

    @Inject
    private SplitCharProcessor processor;

    @Override
    public java.util.List<JSONObject> detect(String text, JSONObject params) {
        // Null, empty or whitespace-only text returns a new empty list without calling the
        // processor.
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }
        return processor.detect(text);
    }

    @Override
    public java.util.List<JSONObject> detect(java.util.List<CharTerm> terms, JSONObject params) {
        // A null list and an empty list both produce a new empty list.
        if (terms == null || terms.size() == 0) {
            return Lists.newArrayList();
        }
        return processor.detect(terms);
    }

    @Override
    public String execute(String text, JSONObject params, Map<String, Object> detailInfo) {
        if (d.b(text)) {
            return "";
        }
        // A fresh list gathers the processor's findings and is stored under this step's name;
        // without a map, null is passed instead.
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
        // An empty list is returned as the same instance; only null yields a new list.
        if (terms.isEmpty()) {
            return terms;
        }
        // Same collection pattern as the string variant, using the CharTerm overload.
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
        // Passes the step name and the traces array to the processor, with params unused.
        return processor.process(getProprocessInfo().name(), terms, traces);
    }
}
