/*
 * Runs the step its annotation describes as keeping only Chinese, passing the keep_punc flag and
 * the input to the injected ChineseProcessor. It accepts three input shapes: a plain string, a
 * list of CharTerm and a list of TextTerm. The detect methods return the processor's JSON
 * findings, and the execute methods return the processed output. When a detail map is supplied, a
 * fresh list is handed to the processor and then stored in the map under this step's preprocess
 * name. The TextTerm form instead forwards the step name and the ProcessTrace array.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.ChineseProcessor;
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
 * 只保留中文：{@link OnlyChineseServiceImpl}
 */
@PreprocessInfo(name = "OnlyChinese", desc = "只保留中文", flow = true)
@ParamsInfo(values = { "keep_punc", "是否保留中文标点，取值true或者false，默认为true" })
public class OnlyChineseServiceImpl extends TextProcess {

    // Injected by Guice; every method delegates to it, so it must be set before any call.
    @Inject
    private ChineseProcessor processor;

    // Blank input, including whitespace-only text such as "  ", returns a new empty list without
    // reaching the processor.
    @Override
    public List<JSONObject> detect(String text, JSONObject param) {
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }

        // true is passed as the fallback, matching the default stated in the ParamsInfo
        // annotation.
        boolean keepPunc = this.getBooleanParam(param, "keep_punc", true);
        return processor.detect(text, keepPunc);
    }

    @Override
    public List<JSONObject> detect(List<CharTerm> textTerms, JSONObject param) {
        // Null and empty lists are treated alike here, and both give a new empty list.
        if (textTerms == null || textTerms.size() == 0) {
            return Lists.newArrayList();
        }

        boolean keepPunc = this.getBooleanParam(param, "keep_punc", true);
        return processor.detect(textTerms, keepPunc);
    }

    @Override
    public String execute(String text, JSONObject param, Map<String, Object> processDetailMap) {
        if (d.b(text)) {
            return "";
        }
        boolean keepPunc = this.getBooleanParam(param, "keep_punc", true);

        // With a map, the list is created here, given to the processor and stored only afterwards,
        // so the map entry belongs to this call; without a map, null goes in its place.
        if (processDetailMap != null) {
            ArrayList<String> processDetailList = Lists.newArrayList();
            String handledText = processor.process(text, keepPunc, processDetailList);
            processDetailMap.put(this.getProprocessInfo().name(), processDetailList);
            return handledText;
        }
        return processor.process(text, keepPunc, null);
    }

    @Override
    public List<CharTerm> execute(List<CharTerm> textTerms, JSONObject param, Map<String, Object> processDetailMap) {
        // A null list gives a new empty list, but an empty list is returned as the same instance,
        // so callers may get back the object they passed in.
        if (textTerms == null) {
            return Lists.newArrayList();
        }
        if (textTerms.isEmpty()) {
            return textTerms;
        }

        boolean keepPunc = this.getBooleanParam(param, "keep_punc", true);
        if (processDetailMap != null) {
            ArrayList<String> processDetail = Lists.newArrayList();
            List<CharTerm> result = processor.process(textTerms, keepPunc, processDetail);
            processDetailMap.put(this.getProprocessInfo().name(), processDetail);
            return result;
        } else {
            return processor.process(textTerms, keepPunc, null);
        }
    }

    @Override
    public List<TextTerm> execute(List<TextTerm> textTerms, JSONObject param, ProcessTrace[] processTrace) {
        if (textTerms == null) {
            return Lists.newArrayList();
        }
        if (textTerms.isEmpty()) {
            return textTerms;
        }

        boolean keepPunc = this.getBooleanParam(param, "keep_punc", true);
        // The step name and trace array go to the processor unchanged; this form takes no detail
        // map.
        return processor.process(this.getProprocessInfo().name(), textTerms, keepPunc, processTrace);
    }
}
