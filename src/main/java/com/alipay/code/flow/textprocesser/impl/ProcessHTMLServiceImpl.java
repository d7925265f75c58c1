/*
 * Wraps the injected HtmlProcessor as a flow step that finds HTML tags and replaces them with a
 * placeholder. It offers detection and execution over three input forms: a raw string, a CharTerm
 * list and a TextTerm list. Each method screens out empty input itself and hands the rest to the
 * processor. String and CharTerm execution give the processor a fresh list and then store that
 * list in the caller's context map under the step name. TextTerm execution reports through a
 * ProcessTrace array instead.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.HtmlProcessor;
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
 * 识别HTML标签，并替换或清除
 * 默认将HTML标签替换为空字符串
 **/
@ParamsInfo(values = {"placeholder", "字符替换的占位符，默认为空字符"})
@PreprocessInfo(desc = "清除或替换HTML标签", flow = true, name = "ProcessHTML")
public class ProcessHTMLServiceImpl extends TextProcess {

    private static final String DEFAULT_PLACEHOLDER = "";

    @Inject
    private HtmlProcessor processor;

    @Override
    public List<JSONObject> detect(String jsonStr, JSONObject params) {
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
        if (d.b(jsonStr)) {
            return ("");
        }
        String placeholder = getStringParam(params, "placeholder", DEFAULT_PLACEHOLDER);
        if (context != null) {
            // A new list on each call keeps runs apart, and the same list object is put into the
            // context afterwards, so callers read whatever the processor appended; if process
            // throws, the context is left untouched.
            ArrayList<String> processeds = Lists.newArrayList();
            String retVal = processor.process(jsonStr, placeholder, processeds);
            // Map.put replaces any list stored under this name by an earlier run that shared the
            // context.
            context.put(getProprocessInfo().name(), processeds);
            return retVal;
        }
        // Without a context map the processor receives null in place of the list.
        return processor.process(jsonStr, placeholder, null);
    }

    @Override
    public List<CharTerm> execute(List<CharTerm> cts, JSONObject params, Map<String, Object> context) {
        // A null list produces a fresh empty list, but an empty list is returned as the very
        // instance the caller passed.
        if (cts == null) {
            return Lists.newArrayList();
        }
        if (cts.isEmpty()) {
            return cts;
        }
        String placeholder = getStringParam(params, "placeholder", DEFAULT_PLACEHOLDER);
        if (context != null) {
            ArrayList<String> processeds = Lists.newArrayList();
            List<CharTerm> retVal = processor.process(cts, placeholder, processeds);
            context.put(getProprocessInfo().name(), processeds);
            return retVal;
        }
        return processor.process(cts, placeholder, null);
    }

    @Override
    public List<TextTerm> execute(List<TextTerm> tts, JSONObject params, ProcessTrace[] traces) {
        if (tts == null) {
            return Lists.newArrayList();
        }
        if (tts.isEmpty()) {
            return tts;
        }
        String placeholder = getStringParam(params, "placeholder", DEFAULT_PLACEHOLDER);
        // No context map is involved here; the step name and traces go to the processor along with
        // the tokens.
        return this.processor.process(this.getProprocessInfo().name(), tts, placeholder, traces);
    }
}
