/*
 * Runs the step its annotation describes as converting Chinese numerals to Arabic digits, by
 * delegating to the injected ChineseDigitProcessor. It handles string, CharTerm list and TextTerm
 * list input. No detect method is overridden here and no parameter is read, so param is ignored by
 * every execute. Details are collected only when a map is given, under this step's preprocess
 * name, while the TextTerm form forwards the step name and ProcessTrace array.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.ChineseDigitProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 中文数字转阿拉伯数字：{@link ProcessChineseDigitServiceImpl}
 */
@PreprocessInfo(name = "ProcessChineseDigit", desc = "逐个中文数字转阿拉伯数字", flow = true)
public class ProcessChineseDigitServiceImpl extends TextProcess {

    /**
     * Injected by Guice and used by all three execute methods.
     */
    @Inject
    private ChineseDigitProcessor processor;

    /**
     * When d.b holds for the text, an empty string is returned without calling the processor.
     */
    @Override
    public String execute(String text, JSONObject param, Map<String, Object> processDetailMap) {
        if (d.b(text)) {
            return "";
        }

        // The list is created only when a map exists, and it is stored after processing so the
        // entry reflects this call; without a map, null is passed.
        if (processDetailMap != null) {
            ArrayList<String> processDetailList = Lists.newArrayList();
            String handledText = processor.process(text, processDetailList);
            processDetailMap.put(this.getProprocessInfo().name(), processDetailList);
            return handledText;
        }
        return processor.process(text, null);
    }

    @Override
    public List<CharTerm> execute(List<CharTerm> textTerms, JSONObject param, Map<String, Object> processDetailMap) {
        // A null list gives a new empty list, while an empty list returns the same instance the
        // caller passed.
        if (textTerms == null) {
            return Lists.newArrayList();
        }
        if (textTerms.isEmpty()) {
            return textTerms;
        }

        if (processDetailMap != null) {
            ArrayList<String> processDetailList = Lists.newArrayList();
            List<CharTerm> result = processor.process(textTerms, processDetailList);
            processDetailMap.put(this.getProprocessInfo().name(), processDetailList);
            return result;
        } else {
            return processor.process(textTerms, null);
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

        // The step name and trace array are passed through unchanged; no detail map exists in this
        // form.
        return processor.process(this.getProprocessInfo().name(), textTerms, processTrace);
    }
}
