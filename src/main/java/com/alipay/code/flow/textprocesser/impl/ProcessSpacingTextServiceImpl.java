/*
 * Connects the injected SpacingTextProcessor to the flow as the step ProcessSpacingText. The
 * execute methods first parse the comma-separated type_code parameter into integers, using the
 * codes listed in ParamsInfo, and give that list to the processor; the detect methods ignore
 * params. When a detail map is given, findings are collected in a fresh list and stored under this
 * step's name. If parsing fails, the string variant returns its input unchanged and the two list
 * variants return a new empty list.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.SpacingTextProcessor;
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
 * @see com.alipay.code.preprocess.processors.SpacingTextProcessor
 * @description 间隔文本处理
 */
@PreprocessInfo(flow = true, name = "ProcessSpacingText", desc = "间隔文本处理")
@ParamsInfo(values = {"type_code",
        "0-英文字符，1-数字，2-英文标点，3-中文，4-中文标点，5-日文，6-韩文，7-空白字符，8-其他"})
public class ProcessSpacingTextServiceImpl extends TextProcess {

    @Inject
    private SpacingTextProcessor processor;

    @Override
    public java.util.List<JSONObject> detect(String text, JSONObject params) {
        // Blank text, meaning null, empty or whitespace only, yields a new empty list.
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }
        return processor.detect(text);
    }

    @Override
    public java.util.List<JSONObject> detect(java.util.List<CharTerm> terms, JSONObject params) {
        // Null and empty lists both produce a new empty list.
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
        // A missing type_code defaults to an empty string; StringUtils.split then yields an empty
        // array, and the processor receives an empty code list.
        String typeCodeStr = getStringParam(params, "type_code", "");
        List<Integer> typeCodeList = Lists.newArrayList();
        try {
            // StringUtils.split drops empty tokens, so "0,,3" parses to [0, 3], while " 3" fails
            // in Integer.valueOf because the space is kept.
            String[] typeCodeArr = StringUtils.split(typeCodeStr, ",");
            for (String typeCode : typeCodeArr) {
                typeCodeList.add(Integer.valueOf(typeCode));
            }
        } catch (Exception e) {
            // Any parse failure, for example type_code "a,1", returns the original text without
            // calling the processor.
            return text;
        }
        // A fresh list collects what the processor reports and is stored under this step's name;
        // with no detail map, null is passed instead.
        if (detailInfo != null) {
            ArrayList<String> spacingList = Lists.newArrayList();
            String result = processor.process(text, typeCodeList, spacingList);
            detailInfo.put(getProprocessInfo().name(), spacingList);
            return result;
        } else {
            return processor.process(text, typeCodeList, null);
        }
    }

    @Override
    public java.util.List<CharTerm> execute(java.util.List<CharTerm> terms, JSONObject params, Map<String, Object> detailInfo) {
        if (terms == null) {
            return Lists.newArrayList();
        }
        // An empty list is returned as the same instance.
        if (terms.isEmpty()) {
            return terms;
        }
        // Parsed the same way as in the string variant; "1,3" becomes [1, 3].
        String typeCodeStr = getStringParam(params, "type_code", "");
        List<Integer> typeCodeList = Lists.newArrayList();
        try {
            String[] typeCodeArr = StringUtils.split(typeCodeStr, ",");
            for (String typeCode : typeCodeArr) {
                typeCodeList.add(Integer.valueOf(typeCode));
            }
        } catch (Exception e) {
            // On a parse failure this variant returns a new empty list rather than the input
            // terms.
            return Lists.newArrayList();
        }
        // Same collection pattern as the string variant, using the CharTerm overload.
        if (detailInfo != null) {
            ArrayList<String> spacingList = Lists.newArrayList();
            java.util.List<CharTerm> result = processor.process(terms, typeCodeList, spacingList);
            detailInfo.put(getProprocessInfo().name(), spacingList);
            return result;
        } else {
            return processor.process(terms, typeCodeList, null);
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
        // The same parsing is repeated here, and a failure again produces a new empty list.
        String typeCodeStr = getStringParam(params, "type_code", "");
        List<Integer> typeCodeList = Lists.newArrayList();
        try {
            String[] typeCodeArr = StringUtils.split(typeCodeStr, ",");
            for (String typeCode : typeCodeArr) {
                typeCodeList.add(Integer.valueOf(typeCode));
            }
        } catch (Exception e) {
            return Lists.newArrayList();
        }
        // The step name and the traces array travel with the parsed codes.
        return processor.process(getProprocessInfo().name(), terms, typeCodeList, traces);
    }
}
