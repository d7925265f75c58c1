/*
 * Exposes the injected LowercaseProcessor as a flow step that finds lowercase letters and converts
 * their case. It reads no parameters, so processor calls carry only the text and, where collected,
 * a list of processed items. String and CharTerm execution create that list only when a context
 * map is supplied, then store it under the step name. TextTerm execution instead gives the
 * processor the step name and a ProcessTrace array.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.LowercaseProcessor;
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
 * 识别字符串中的小写字母，将其转化为大写
 */
@PreprocessInfo(desc = "小写字母转大写", flow = true, name = "ProcessLowercase")
public class ProcessLowercaseServiceImpl extends TextProcess {

    @Inject
    private LowercaseProcessor processor;

    @Override
    public List<JSONObject> detect(String jsonStr, JSONObject params) {
        // Blank here includes whitespace-only input, which returns an empty list without a
        // processor call.
        if (StringUtils.isBlank(jsonStr)) {
            return Lists.newArrayList();
        }
        return processor.detect(jsonStr);
    }

    @Override
    public List<JSONObject> detect(List<CharTerm> cts, JSONObject params) {
        if (cts == null || cts.size() == 0) {
            return Lists.newArrayList();
        }
        return processor.detect(cts);
    }

    @Override
    public String execute(String jsonStr, JSONObject params, Map<String, Object> context) {
        // A true result from d.b ends the call with an empty string.
        if (d.b(jsonStr)) {
            return ("");
        }
        if (context != null) {
            // The list is put into the context only after process returns, so an exception leaves
            // the map unchanged, and a repeated step name replaces the earlier list.
            ArrayList<String> processeds = Lists.newArrayList();
            String retVal = processor.process(jsonStr, processeds);
            context.put(getProprocessInfo().name(), processeds);
            return retVal;
        }
        // Passing null tells the processor there is no list to fill.
        return processor.process(jsonStr, null);
    }

    @Override
    public List<CharTerm> execute(List<CharTerm> cts, JSONObject params, Map<String, Object> context) {
        // Null yields a new empty list; an empty list is returned as the same object.
        if (cts == null) {
            return Lists.newArrayList();
        }
        if (cts.isEmpty()) {
            return cts;
        }
        if (context != null) {
            ArrayList<String> processeds = Lists.newArrayList();
            List<CharTerm> retVal = processor.process(cts, processeds);
            context.put(getProprocessInfo().name(), processeds);
            return retVal;
        }
        return processor.process(cts, null);
    }

    @Override
    public List<TextTerm> execute(List<TextTerm> tts, JSONObject params, ProcessTrace[] traces) {
        if (tts == null) {
            return Lists.newArrayList();
        }
        if (tts.isEmpty()) {
            return tts;
        }
        // Trace reporting replaces the context map in this overload.
        return this.processor.process(this.getProprocessInfo().name(), tts, traces);
    }
}
