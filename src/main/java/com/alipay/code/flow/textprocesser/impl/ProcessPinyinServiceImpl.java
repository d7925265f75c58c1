/*
 * Connects the injected PinyinProcessor to the text-processing flow as the step named
 * ProcessPinyin. It offers detection and rewriting for three input shapes: a raw string, a
 * CharTerm list and a TextTerm list. Each method screens empty input itself, reads its options
 * from the JSON params through helpers inherited from TextProcess, and then delegates to the
 * processor. The two execute variants that take detailInfo gather the processor's findings in a
 * fresh list and store it in that map under this step's name.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.PinyinProcessor;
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
 * @see com.alipay.code.preprocess.processors.PinyinProcessor
 * @description 拼音处理
 */
@PreprocessInfo(flow = true, name = "ProcessPinyin", desc = "替换或者清除拼音")
@ParamsInfo(values = {"placeholder", "字符替换的占位符，默认为空字符",
        "mark_pinyin", "是否标记出拼音"})
public class ProcessPinyinServiceImpl extends TextProcess {

    @Inject
    private PinyinProcessor processor;

    // Used when params carry no placeholder, so the processor receives an empty string as its
    // replacement value.
    private static final String DEFAULT_PLACEHOLDER = StringUtils.EMPTY;

    @Override
    public java.util.List<JSONObject> detect(String text, JSONObject params) {
        // StringUtils.isBlank treats null, empty and whitespace-only text alike, so an input of "
        // " yields a new empty list without reaching the processor.
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }
        return processor.detect(text);
    }

    @Override
    public java.util.List<JSONObject> detect(java.util.List<CharTerm> terms, JSONObject params) {
        // A null list and an empty list both yield a new empty list, never the argument itself.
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
        String placeholder = getStringParam(params, "placeholder", DEFAULT_PLACEHOLDER);
        // When mark_pinyin is true, the placeholder becomes null and overrides any placeholder
        // given in params; PinyinProcessor decides what null means.
        if (getBooleanParam(params, "mark_pinyin", false)) {
            placeholder = null;
        }
        // The processor fills a fresh list, which is then stored under this step's name; with
        // detailInfo null, the processor gets null and nothing is recorded.
        if (detailInfo != null) {
            ArrayList<String> pyList = Lists.newArrayList();
            String result = processor.process(text, placeholder, pyList);
            detailInfo.put(getProprocessInfo().name(), pyList);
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
        // An empty list comes back as the same instance, while null gets a new list.
        if (terms.isEmpty()) {
            return terms;
        }
        String placeholder = getStringParam(params, "placeholder", DEFAULT_PLACEHOLDER);
        if (getBooleanParam(params, "mark_pinyin", false)) {
            placeholder = null;
        }
        // Same collection pattern as the string variant, with the CharTerm overload of process.
        if (detailInfo != null) {
            ArrayList<String> pyList = Lists.newArrayList();
            java.util.List<CharTerm> result = processor.process(terms, placeholder, pyList);
            detailInfo.put(getProprocessInfo().name(), pyList);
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
        // This variant passes the step name and the traces array to the processor instead of a
        // detail map, and it reads only placeholder from params.
        String placeholder = getStringParam(params, "placeholder", DEFAULT_PLACEHOLDER);
        return processor.process(getProprocessInfo().name(), terms, placeholder, traces);
    }
}
