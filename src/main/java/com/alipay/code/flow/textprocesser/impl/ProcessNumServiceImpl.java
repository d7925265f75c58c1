/*
 * Exposes the injected NumProcessor as a flow step that finds numbers and replaces them with a
 * placeholder. Two parameters steer the replacement: the placeholder text and the show_length
 * flag. Both are read from params on each execute call and passed to the processor together.
 * Detection only screens out blank strings or empty lists before delegating. String and CharTerm
 * execution store a list of processed items in the caller's context map under the step name, while
 * TextTerm execution reports through a ProcessTrace array.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.NumProcessor;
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
 * 识别字符串中的数字，将其替换或者清除
 * 默认将数字替换为空字符串
 **/
@ParamsInfo(values = {"placeholder", "字符替换的占位符，默认为空字符", "show_length", "占位符是否显示数字长度"})
@PreprocessInfo(desc = "替换或者清除数字", flow = true, name = "ProcessNum")
public class ProcessNumServiceImpl extends TextProcess {

    // Fallback passed to getStringParam when params has no placeholder.
    private static final String DEFAULT_PLACEHOLDER = "";
    // Fallback for show_length; because it is true, omitting the key sends the same value as
    // setting show_length to true.
    private static final boolean DEFAULT_SHOW_LENGTH = true;

    @Inject
    private NumProcessor processor;

    @Override
    public List<JSONObject> detect(String jsonStr, JSONObject param) {
        // Blank includes whitespace-only text, which returns an empty list without calling the
        // processor.
        if (StringUtils.isBlank(jsonStr)) {
            return Lists.newArrayList();
        }
        return processor.detect(jsonStr);
    }

    @Override
    public List<JSONObject> detect(List<CharTerm> cts, JSONObject param) {
        if (cts == null || cts.size() == 0) {
            return Lists.newArrayList();
        }
        return processor.detect(cts);
    }

    @Override
    public String execute(String jsonStr, JSONObject param, Map<String, Object> context) {
        // A true result from d.b returns an empty string before any parameter is read.
        if (d.b(jsonStr)) {
            return ("");
        }
        String placeholder = getStringParam(param, "placeholder", DEFAULT_PLACEHOLDER);
        // For params {"placeholder":"#"} the processor receives "#" and, since show_length is
        // absent, the fallback true.
        boolean showLength = getBooleanParam(param, "show_length", DEFAULT_SHOW_LENGTH);
        if (context != null) {
            // The list is created per call and put into the context only after process returns; an
            // exception skips the put, and a repeated step name replaces the earlier list.
            ArrayList<String> processeds = Lists.newArrayList();
            String retVal = processor.process(jsonStr, placeholder, showLength, processeds);
            context.put(getProprocessInfo().name(), processeds);
            return retVal;
        }
        // With no context, null stands in for the list, so nothing is collected.
        return processor.process(jsonStr, placeholder, showLength, null);
    }

    @Override
    public List<CharTerm> execute(List<CharTerm> cts, JSONObject param, Map<String, Object> context) {
        // Null yields a new empty list, but an empty list is returned as the caller's own
        // instance.
        if (cts == null) {
            return Lists.newArrayList();
        }
        if (cts.isEmpty()) {
            return cts;
        }
        String placeholder = getStringParam(param, "placeholder", DEFAULT_PLACEHOLDER);
        boolean show_length = getBooleanParam(param, "show_length", DEFAULT_SHOW_LENGTH);
        if (context != null) {
            ArrayList<String> processeds = Lists.newArrayList();
            List<CharTerm> retVal = processor.process(cts, placeholder, show_length, processeds);
            context.put(getProprocessInfo().name(), processeds);
            return retVal;
        }
        return processor.process(cts, placeholder, show_length, null);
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
        boolean showLength = getBooleanParam(params, "show_length", DEFAULT_SHOW_LENGTH);
        // Both parameters go to the processor along with the step name and traces; no context map
        // is involved.
        return this.processor.process(this.getProprocessInfo().name(), tts, placeholder, showLength, traces);
    }
}
