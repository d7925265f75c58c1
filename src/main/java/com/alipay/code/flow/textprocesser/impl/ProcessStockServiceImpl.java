/*
 * Connects the injected StockCodeProcessor to the flow as the step ProcessStock, covering strings,
 * CharTerm lists and TextTerm lists. Each execute method reads a placeholder from params,
 * defaulting to an empty string, and gives it to the processor; the detect methods ignore params.
 * When a detail map is present, the processor's findings are collected in a fresh list and
 * recorded under this step's name. The TextTerm variant passes the step name and traces instead.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.StockCodeProcessor;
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
 * @see com.alipay.code.preprocess.processors.StockCodeProcessor
 * @description 替换或者清除股票代码
 */
@PreprocessInfo(flow = true, name = "ProcessStock", desc = "替换或者清除股票代码")
@ParamsInfo(values = {"placeholder", "字符替换的占位符，默认为空字符"})
public class ProcessStockServiceImpl extends TextProcess {

    @Inject
    private StockCodeProcessor processor;

    // Used when params have no placeholder entry, so the processor receives an empty string as the
    // replacement value.
    private static final String DEFAULT_PLACEHOLDER = StringUtils.EMPTY;

    @Override
    public java.util.List<JSONObject> detect(String text, JSONObject params) {
        // Null, empty or whitespace-only text yields a new empty list.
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
        // Unlike the pinyin step, no flag can turn the placeholder into null here; it is either
        // the params value or the empty default.
        String placeholder = getStringParam(params, "placeholder", DEFAULT_PLACEHOLDER);
        // A new list collects the processor's findings and is stored under this step's name; with
        // no map, the processor gets null.
        if (detailInfo != null) {
            ArrayList<String> stockList = Lists.newArrayList();
            String result = processor.process(text, placeholder, stockList);
            detailInfo.put(getProprocessInfo().name(), stockList);
            return result;
        } else {
            return processor.process(text, placeholder, null);
        }
    }

    @Override
    public java.util.List<CharTerm> execute(java.util.List<CharTerm> terms, JSONObject params, Map<String, Object> detailInfo) {
        if (terms == null) {
            return Lists.newArrayList();
        }
        // An empty list is returned as the same instance; only null gets a new list.
        if (terms.isEmpty()) {
            return terms;
        }
        String placeholder = getStringParam(params, "placeholder", DEFAULT_PLACEHOLDER);
        // Same collection pattern as the string variant, using the CharTerm overload.
        if (detailInfo != null) {
            ArrayList<String> stockList = Lists.newArrayList();
            java.util.List<CharTerm> result = processor.process(terms, placeholder, stockList);
            detailInfo.put(getProprocessInfo().name(), stockList);
            return result;
        } else {
            return processor.process(terms, placeholder, null);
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
        // The placeholder is read as in the other variants, then passed along with the step name
        // and traces.
        String placeholder = getStringParam(params, "placeholder", DEFAULT_PLACEHOLDER);
        return processor.process(getProprocessInfo().name(), terms, placeholder, traces);
    }
}
