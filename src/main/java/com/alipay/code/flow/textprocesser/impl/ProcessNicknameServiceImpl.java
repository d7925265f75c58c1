/*
 * Exposes the injected NicknameProcessor as a flow step that finds nicknames and replaces them
 * with a placeholder read from params. Detection screens out blank strings and empty lists before
 * delegating. Execution on strings and CharTerm lists creates a list only when a context map is
 * given, lets the processor work with it, then stores it in the map under the step name. The
 * TextTerm overload carries the step name and a ProcessTrace array to the processor instead.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.NicknameProcessor;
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
 * 识别昵称，将其替换或者清除
 * 默认将昵称替换为空字符串
 **/
@ParamsInfo(values = {"placeholder", "字符替换的占位符，默认为空字符"})
@PreprocessInfo(desc = "替换或者清除昵称", flow = true, name = "ProcessNickname")
public class ProcessNicknameServiceImpl extends TextProcess {

    // Fallback given to getStringParam when params supplies no placeholder.
    private static final String DEFAULT_PLACEHOLDER = "";

    @Inject
    private NicknameProcessor processor;

    @Override
    public List<JSONObject> detect(String jsonStr, JSONObject params) {
        // isBlank treats null, "" and whitespace-only text alike, returning an empty result list.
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
        // This guard uses d.b instead of isBlank, and returns an empty string when it is true.
        if (d.b(jsonStr)) {
            return ("");
        }
        // The placeholder is read on every call, so each invocation can use different params.
        String placeholder = getStringParam(params, "placeholder", DEFAULT_PLACEHOLDER);
        if (context != null) {
            // Creating the list per call keeps runs separate; storing the same object afterwards
            // exposes what the processor added, and an exception skips the put.
            ArrayList<String> processeds = Lists.newArrayList();
            String retVal = processor.process(jsonStr, placeholder, processeds);
            context.put(getProprocessInfo().name(), processeds);
            return retVal;
        }
        // No context means the processor gets null for the list.
        return processor.process(jsonStr, placeholder, null);
    }

    @Override
    public List<CharTerm> execute(List<CharTerm> cts, JSONObject param, Map<String, Object> context) {
        // A null list yields a new empty list, but an empty list is handed back as the caller's
        // instance.
        if (cts == null) {
            return Lists.newArrayList();
        }
        if (cts.isEmpty()) {
            return cts;
        }
        String placeholder = getStringParam(param, "placeholder", DEFAULT_PLACEHOLDER);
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
        // Here the step name and traces, not a context map, go to the processor.
        return this.processor.process(this.getProprocessInfo().name(), tts, placeholder, traces);
    }
}
