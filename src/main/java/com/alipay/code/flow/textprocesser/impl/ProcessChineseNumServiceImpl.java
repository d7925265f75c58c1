/*
 * Runs the step its annotation describes as converting Chinese numerals to Arabic digits,
 * delegating all work to the injected ChineseNumProcessor. It offers detect on strings and
 * CharTerm lists, and execute on strings, CharTerm lists and TextTerm lists. No parameter is read,
 * so param is ignored throughout. Execute records processor details in a map under this step's
 * preprocess name when one is supplied. The TextTerm form instead forwards that name and a
 * ProcessTrace array.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.ChineseNumProcessor;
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
 * 中文数字转阿拉伯数字：{@link ProcessChineseNumServiceImpl}
 */
@PreprocessInfo(name = "ProcessChineseNum", desc = "中文数字转阿拉伯数字", flow = true)
public class ProcessChineseNumServiceImpl extends TextProcess {

    /**
     * Injected by Guice; every method here delegates to it.
     */
    @Inject
    private ChineseNumProcessor processor;

    /**
     * Blank or whitespace-only text returns a new empty list, so the processor is never asked to
     * detect in it.
     */
    @Override
    public List<JSONObject> detect(String text, JSONObject param) {
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }
        return processor.detect(text);
    }

    @Override
    public List<JSONObject> detect(List<CharTerm> textTerms, JSONObject param) {
        // Null and empty term lists both give a new empty list.
        if (textTerms == null || textTerms.size() == 0) {
            return Lists.newArrayList();
        }

        return processor.detect(textTerms);
    }

    @Override
    public String execute(String text, JSONObject param, Map<String, Object> processDetailMap) {
        // When d.b holds for the text, the result is an empty string and no processing happens.
        if (d.b(text)) {
            return "";
        }

        // With a map, a fresh list is given to the processor and stored after the call under the
        // step name; without one, null is passed.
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
        // Null becomes a new empty list, but an empty list is handed back as the same object.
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

        // The step name and trace array go to the processor as given.
        return processor.process(this.getProprocessInfo().name(), textTerms, processTrace);
    }
}
