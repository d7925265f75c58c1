/*
 * Connects the injected RepeatProcessor to the flow as the step ProcessRepeat, covering detection
 * and execution over strings, CharTerm lists and TextTerm lists. Every method except the null and
 * empty guards reads a minimum and a maximum repeat-unit length from params, with fixed defaults,
 * and passes both to the processor. The execute variants that take a detail map collect the
 * processor's findings in a fresh list and record it under this step's name. The TextTerm variant
 * passes the step name and a traces array instead.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.RepeatProcessor;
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
 * @see com.alipay.code.preprocess.processors.RepeatProcessor
 * @description 清除堆叠文本
 */
@PreprocessInfo(flow = true, name = "ProcessRepeat", desc = "清除堆叠文本")
@ParamsInfo(values = {"min_length", "重复单元的最小长度，默认为1",
        "max_length", "重复单元的最大长度，默认为20"})
public class ProcessRepeatServiceImpl extends TextProcess {

    @Inject
    private RepeatProcessor processor;

    // Defaults for the repeat-unit length bounds declared in ParamsInfo; with neither key in
    // params, the processor gets 1 and 20.
    private static final int DEFAULT_MIN_LENGTH = 1;
    private static final int DEFAULT_MAX_LENGTH = 20;

    @Override
    public java.util.List<JSONObject> detect(String text, JSONObject params) {
        // Null, empty or whitespace-only text returns a new empty list before any parameter is
        // read.
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }
        // Each bound falls back on its own, so params of {"max_length":5} produce min 1 and max 5;
        // the values reach the processor as given.
        int minLength = getIntegerParam(params, "min_length", DEFAULT_MIN_LENGTH);
        int maxLength = getIntegerParam(params, "max_length", DEFAULT_MAX_LENGTH);
        return processor.detect(text, minLength, maxLength);
    }

    @Override
    public java.util.List<JSONObject> detect(java.util.List<CharTerm> terms, JSONObject params) {
        // Null and empty lists both return a new empty list.
        if (terms == null || terms.size() == 0) {
            return Lists.newArrayList();
        }
        int minLength = getIntegerParam(params, "min_length", DEFAULT_MIN_LENGTH);
        int maxLength = getIntegerParam(params, "max_length", DEFAULT_MAX_LENGTH);
        return processor.detect(terms, minLength, maxLength);
    }

    @Override
    public String execute(String text, JSONObject params, Map<String, Object> detailInfo) {
        if (d.b(text)) {
            return "";
        }
        int minLength = getIntegerParam(params, "min_length", DEFAULT_MIN_LENGTH);
        int maxLength = getIntegerParam(params, "max_length", DEFAULT_MAX_LENGTH);
        // A fresh list collects the processor's findings and is stored under this step's name;
        // without a detail map, the processor gets null and nothing is recorded.
        if (detailInfo != null) {
            ArrayList<String> pyList = Lists.newArrayList();
            String result = processor.process(text, minLength, maxLength, pyList);
            detailInfo.put(getProprocessInfo().name(), pyList);
            return result;
        } else {
            return processor.process(text, minLength, maxLength, null);
        }
    }

    @Override
    public java.util.List<CharTerm> execute(java.util.List<CharTerm> terms, JSONObject params, Map<String, Object> detailInfo) {
        if (terms == null) {
            return Lists.newArrayList();
        }
        // An empty list is returned as the same instance, whereas null produces a new list, so
        // callers may get back the object they passed in.
        if (terms.isEmpty()) {
            return terms;
        }
        int minLength = getIntegerParam(params, "min_length", DEFAULT_MIN_LENGTH);
        int maxLength = getIntegerParam(params, "max_length", DEFAULT_MAX_LENGTH);
        if (detailInfo != null) {
            // Same collection pattern as the string variant, but it calls the CharTerm overload of
            // process.
            ArrayList<String> repeatList = Lists.newArrayList();
            java.util.List<CharTerm> result = processor.process(terms, minLength, maxLength, repeatList);
            detailInfo.put(getProprocessInfo().name(), repeatList);
            return result;
        } else {
            return processor.process(terms, minLength, maxLength, null);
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
        // The bounds are read exactly as in the other methods, then handed over together with the
        // step name and the traces array.
        int minLength = getIntegerParam(params, "min_length", DEFAULT_MIN_LENGTH);
        int maxLength = getIntegerParam(params, "max_length", DEFAULT_MAX_LENGTH);
        return processor.process(getProprocessInfo().name(), terms, minLength, maxLength, traces);
    }
}
