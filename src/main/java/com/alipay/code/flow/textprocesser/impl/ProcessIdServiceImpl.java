/*
 * Exposes the injected IdProcessor as a flow step that finds identity card numbers and replaces
 * them with a configurable placeholder. Detection, parsing and execution each reject empty input
 * first and pass the rest to the processor. String and CharTerm execution hand the processor a new
 * list and then store it in the caller's context map under the step name. TextTerm execution
 * passes the step name and a ProcessTrace array to the processor instead of using a context.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.IdProcessor;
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
 * 识别身份证证件号,将其替换或者清除
 * 默认将身份证号码替换为空字符串
 **/
@ParamsInfo(values = {"placeholder", "字符替换的占位符，默认为空字符"})
@PreprocessInfo(desc = "清除或替换身份证号码", flow = true, name = "ProcessId")
public class ProcessIdServiceImpl extends TextProcess {

    // Passed to getStringParam as the fallback whenever params yields no placeholder.
    private static final String DEFAULT_PLACEHOLDER = "";

    @Inject
    private IdProcessor processor;

    @Override
    public List<JSONObject> detect(String jsonStr, JSONObject params) {
        // Whitespace-only text counts as blank, so it returns an empty list rather than calling
        // the processor.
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
    public JSONObject parse(String jsonSTr) {
        // On blank input this returns a new empty JSONObject rather than null, so callers can read
        // from it without a null check on that path.
        if (StringUtils.isBlank(jsonSTr)) {
            return new JSONObject();
        }
        return processor.parse(jsonSTr);
    }

    @Override
    public String execute(String jsonStr, JSONObject params, Map<String, Object> context) {
        // This guard differs from the isBlank checks above: it uses d.b, and a true result returns
        // an empty string.
        if (d.b(jsonStr)) {
            return ("");
        }
        String placeholder = getStringParam(params, "placeholder", DEFAULT_PLACEHOLDER);
        if (context != null) {
            // The list is created before processing and stored after it, so the context holds
            // exactly what this call's processor run added; Map.put overwrites an earlier entry
            // under the same name.
            ArrayList<String> processeds = Lists.newArrayList();
            String retVal = processor.process(jsonStr, placeholder, processeds);
            context.put(getProprocessInfo().name(), processeds);
            return retVal;
        }
        return processor.process(jsonStr, placeholder, null);
    }

    @Override
    public List<CharTerm> execute(List<CharTerm> cts, JSONObject params, Map<String, Object> context) {
        // Null input yields a fresh list, while an empty list comes back as the caller's own
        // instance.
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
        // The TextTerm form records nothing in a map; traces are filled, if at all, by the
        // processor under this step name.
        return this.processor.process(this.getProprocessInfo().name(), tts, placeholder, traces);
    }
}
