/*
 * Exposes the injected NumInferProcessor as a flow step that performs inference over the digits
 * found in text. It reads no parameters, so every processor call carries only the input and either
 * a list of processed items or the trace array. String and CharTerm execution create that list
 * only when a context map is supplied, and store it under the step name once processing returns.
 * TextTerm execution passes the step name and ProcessTrace array instead.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.NumInferProcessor;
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
 * 对字符串中的数字进行推理处理
 **/
@PreprocessInfo(desc = "数字推理", flow = true, name = "ProcessNumInfer")
public class ProcessNumInferServiceImpl extends TextProcess {

    @Inject
    private NumInferProcessor processor;

    @Override
    public List<JSONObject> detect(String jsonStr, JSONObject params) {
        // Whitespace-only strings count as blank and give an empty list without a processor call.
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
        // A true result from d.b returns an empty string straight away.
        if (d.b(jsonStr)) {
            return ("");
        }
        if (context != null) {
            // The list is stored after processing, so a thrown exception leaves the context
            // unchanged, and Map.put replaces any earlier list under the same name.
            ArrayList<String> processeds = Lists.newArrayList();
            String retVal = processor.process(jsonStr, processeds);
            context.put(getProprocessInfo().name(), processeds);
            return retVal;
        }
        // Null in place of the list means nothing is collected.
        return processor.process(jsonStr, null);
    }

    @Override
    public List<CharTerm> execute(List<CharTerm> cts, JSONObject params, Map<String, Object> context) {
        // Null input yields a fresh empty list, while an empty list is returned as the same object
        // the caller passed.
        if (cts == null) {
            return Lists.newArrayList();
        }
        if (cts.isEmpty()) {
            return cts;
        }
        if (context != null) {
            ArrayList<String> processeds = Lists.newArrayList();
            List<CharTerm> retVal = processor.process(cts, processeds);
            context.put(getProprocessInfo().name(), processeds);
            return retVal;
        }
        return processor.process(cts, null);
    }

    @Override
    public List<TextTerm> execute(List<TextTerm> tts, JSONObject params, ProcessTrace[] traces) {
        if (tts == null) {
            return Lists.newArrayList();
        }
        if (tts.isEmpty()) {
            return tts;
        }
        // This overload reports through traces rather than through a context map.
        return this.processor.process(this.getProprocessInfo().name(), tts, traces);
    }
}
