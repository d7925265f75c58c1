/*
 * Clears or replaces email addresses by passing a placeholder and the input to the injected
 * EmailProcessor. It can also detect addresses in strings and CharTerm lists, and parse a single
 * address into JSON. Each execute reads the placeholder parameter, falling back to the class
 * constant. String and CharTerm execute store processor details in a map under this step's
 * preprocess name when one is given. The TextTerm form forwards that name and a ProcessTrace array
 * instead.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.EmailProcessor;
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
 * 清除或替换邮箱地址：{@link ProcessEmailServiceImpl}
 */
@PreprocessInfo(name = "ProcessEmail", desc = "清除或替换邮箱地址", flow = true)
@ParamsInfo(values = { "placeholder", "字符替换的占位符，默认为空字符" })
public class ProcessEmailServiceImpl extends TextProcess {

    // Fallback placeholder for all three execute methods when the parameter supplies none,
    // matching the annotation's stated default.
    private static final String DEFAULT_PLACEHOLDER = "";

    // Injected by Guice and used by every method.
    @Inject
    private EmailProcessor processor;

    @Override
    public List<JSONObject> detect(String text, JSONObject param) {

        // Blank or whitespace-only text returns a new empty list without calling the processor.
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }

        return processor.detect(text);
    }

    @Override
    public List<JSONObject> detect(List<CharTerm> chars, JSONObject param) {
        // Null and empty lists are both answered with a new empty list.
        if (chars == null || chars.size() == 0) {
            return Lists.newArrayList();
        }

        return processor.detect(chars);
    }

    // Blank input gives a new empty JSONObject, so the caller gets an object rather than null; any
    // other input is parsed entirely by the processor.
    @Override
    public JSONObject parse(String email) {
        if (StringUtils.isBlank(email)) {
            return new JSONObject();
        }

        return processor.parse(email);
    }

    @Override
    public String execute(String text, JSONObject param, Map<String, Object> processDetailMap) {
        // When d.b holds for the text, an empty string is returned at once.
        if (d.b(text)) {
            return "";
        }
        // The placeholder goes to the processor as read; unlike the emoji step, a whitespace-only
        // value such as "  " is not normalized here.
        String placeholder = this.getStringParam(param, "placeholder", DEFAULT_PLACEHOLDER);

        // The detail list is created only with a map and stored after processing under the step
        // name; otherwise null is passed.
        if (processDetailMap != null) {
            ArrayList<String> processDetailList = Lists.newArrayList();
            String handledText = processor.process(text, placeholder, processDetailList);
            processDetailMap.put(this.getProprocessInfo().name(), processDetailList);
            return handledText;
        }
        return processor.process(text, placeholder, null);

    }

    @Override
    public List<CharTerm> execute(List<CharTerm> textTerms, JSONObject param, Map<String, Object> processDetailMap) {
        // A null list becomes a new empty list, while an empty list is returned as the same
        // instance.
        if (textTerms == null) {
            return Lists.newArrayList();
        }
        if (textTerms.isEmpty()) {
            return textTerms;
        }

        String placeholder = this.getStringParam(param, "placeholder", DEFAULT_PLACEHOLDER);

        if (processDetailMap != null) {
            ArrayList<String> processDetailList = Lists.newArrayList();
            List<CharTerm> result = processor.process(textTerms, placeholder, processDetailList);
            processDetailMap.put(this.getProprocessInfo().name(), processDetailList);
            return result;
        } else {
            return processor.process(textTerms, placeholder, null);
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

        String placeholder = this.getStringParam(param, "placeholder", DEFAULT_PLACEHOLDER);
        // The step name, placeholder and trace array are passed through in that order.
        return processor.process(this.getProprocessInfo().name(), textTerms, placeholder, processTrace);
    }

}
