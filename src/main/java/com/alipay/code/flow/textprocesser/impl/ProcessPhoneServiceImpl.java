/*
 * Exposes the injected PhoneProcessor as a flow step that finds mobile numbers and replaces them
 * with a configurable placeholder. Detection, parsing and execution each screen out empty input
 * and delegate the rest to the processor. String and CharTerm execution give the processor a fresh
 * list only when a context map is supplied, then store that list in the map under the step name.
 * TextTerm execution instead passes the step name and a ProcessTrace array to the processor.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.PhoneProcessor;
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
 * 识别手机号，将其替换或者清除
 * 默认将手机号码替换为空字符串
 **/
@ParamsInfo(values = {"placeholder", "字符替换的占位符，默认为空字符"})
@PreprocessInfo(desc = "替换或者清除手机号码", flow = true, name = "ProcessPhone")
public class ProcessPhoneServiceImpl extends TextProcess {

    // Fallback handed to getStringParam when params has no placeholder.
    private static final String DEFAULT_PLACEHOLDER = "";

    @Inject
    private PhoneProcessor processor;

    @Override
    public List<JSONObject> detect(String jsonStr, JSONObject params) {
        // Whitespace-only text counts as blank and returns an empty list without a processor call.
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
    public JSONObject parse(String jsonStr) {
        // Blank input yields a new empty JSONObject, not null, so on that path callers can read
        // from the result without a null check.
        if (StringUtils.isBlank(jsonStr)) {
            return new JSONObject();
        }
        return processor.parse(jsonStr);
    }

    @Override
    public String execute(String jsonStr, JSONObject params, Map<String, Object> context) {
        // This guard uses d.b rather than isBlank; a true result returns an empty string.
        if (d.b(jsonStr)) {
            return ("");
        }
        String placeholder = getStringParam(params, "placeholder", DEFAULT_PLACEHOLDER);
        if (context != null) {
            // The list is stored after processing, so the context holds what this run added; an
            // exception skips the put, and Map.put replaces any earlier list under the same name.
            ArrayList<String> processeds = Lists.newArrayList();
            String retVal = processor.process(jsonStr, placeholder, processeds);
            context.put(getProprocessInfo().name(), processeds);
            return retVal;
        }
        return processor.process(jsonStr, placeholder, null);
    }

    @Override
    public List<CharTerm> execute(List<CharTerm> cts, JSONObject params, Map<String, Object> context) {
        // Null gives a new empty list, whereas an empty list is returned as the caller's own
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
        // The placeholder, step name and traces go to the processor together; no context map is
        // used.
        return this.processor.process(this.getProprocessInfo().name(), tts, placeholder, traces);
    }
}
