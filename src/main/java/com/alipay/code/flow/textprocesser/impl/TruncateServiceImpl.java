/*
 * Truncates input to a maximum length for three input shapes: a plain string, a list of CharTerm
 * and a list of TextTerm. Each overload reads the limit from the "length" parameter and hands the
 * work to the injected TruncateProcessor. The string and CharTerm overloads collect the
 * processor's notes into a list, which is stored in details under this step's PreprocessInfo name.
 * The TextTerm overload passes that name and the trace array to the processor instead.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.TruncateProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 按最大长度截断文本
 */
@ParamsInfo(values = { //
    "length", "文本截断的最大长度",
})
@PreprocessInfo(name = "Truncate", desc = "文本截断", flow = true)
public class TruncateServiceImpl extends TextProcess {
    // Limit used when params has no "length" entry.
    private final static int DEFAULT_LENGTH = 3000;

    @Inject
    private TruncateProcessor processor;

    @Override
    public String execute(String content, JSONObject params, Map<String, Object> details) {
        // When d.b(content) holds, an empty string is returned and the processor is never called.
        if (d.b(content)) {
            return "";
        }
        int length = getIntegerParam(params, "length", DEFAULT_LENGTH);

        // The recorder list is built only when the caller asked for details; otherwise null is
        // passed to the processor.
        if (details != null) {
            ArrayList<String> recorder = Lists.newArrayList();
            content = processor.process(content, length, recorder);
            details.put(getProprocessInfo().name(), recorder);
        } else {
            content = processor.process(content, length, null);
        }

        return content;
    }

    @Override
    public List<CharTerm> execute(List<CharTerm> contents, JSONObject params,
                                  Map<String, Object> details) {
        // A null list becomes a new empty list. An empty list is returned as the same instance,
        // and in both cases the processor is not called.
        if (contents == null) {
            return Lists.newArrayList();
        }
        if (contents.isEmpty()) {
            return contents;
        }

        int length = getIntegerParam(params, "length", DEFAULT_LENGTH);

        if (details != null) {
            ArrayList<String> recorder = Lists.newArrayList();
            contents = processor.process(contents, length, recorder);
            details.put(getProprocessInfo().name(), recorder);
        } else {
            contents = processor.process(contents, length, null);
        }

        return contents;

    }

    @Override
    public List<TextTerm> execute(List<TextTerm> contents, JSONObject params,
                                  ProcessTrace[] traces) {
        if (contents == null) {
            return Lists.newArrayList();
        }
        if (contents.isEmpty()) {
            return contents;
        }

        int length = getIntegerParam(params, "length", DEFAULT_LENGTH);

        // No details map is used here; the step name and the traces array go to the processor,
        // which receives any recording.
        contents = processor.process(this.getProprocessInfo().name(), contents, length, traces);

        return contents;

    }
}
