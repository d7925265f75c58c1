/*
 * Runs the step its annotation describes as converting full-width characters to half-width,
 * delegating to the injected FullToHalfProcessor. It provides detect for strings and CharTerm
 * lists, and execute for strings, CharTerm lists and TextTerm lists. No parameter is read, so
 * param is ignored throughout. Execute stores processor details in a map under this step's
 * preprocess name when a map is given. The TextTerm form forwards that name and a ProcessTrace
 * array.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.FullToHalfProcessor;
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
 * 全角字符转半角字符：{@link ProcessFullAngleServiceImpl}
 */
@PreprocessInfo(name = "ProcessFullAngle", desc = "全角字符转半角字符", flow = true)
public class ProcessFullAngleServiceImpl extends TextProcess {

    /**
     * Injected by Guice; every method delegates to it.
     */
    @Inject
    private FullToHalfProcessor processor;

    @Override
    public List<JSONObject> detect(String text, JSONObject param) {

        // Blank or whitespace-only text yields a new empty list, so the processor is never asked
        // to detect in it.
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }

        return processor.detect(text);
    }

    @Override
    public List<JSONObject> detect(List<CharTerm> chars, JSONObject param) {
        // A null or empty list returns a new empty list before reaching the processor.
        if (chars == null || chars.size() == 0) {
            return Lists.newArrayList();
        }

        return processor.detect(chars);
    }

    @Override
    public String execute(String text, JSONObject param, Map<String, Object> processDetailMap) {
        // When d.b holds for the text, an empty string comes back without processing.
        if (d.b(text)) {
            return "";
        }

        // The detail list is made only when a map exists and is put into the map after processing
        // under the step name; without a map, null is passed.
        if (processDetailMap != null) {
            ArrayList<String> processDetailList = new ArrayList<>();
            String handledText = processor.process(text, processDetailList);
            processDetailMap.put(this.getProprocessInfo().name(), processDetailList);
            return handledText;
        }
        return processor.process(text, null);

    }

    @Override
    public List<CharTerm> execute(List<CharTerm> textTerms, JSONObject param, Map<String, Object> processDetailMap) {
        // A null list becomes a new empty list, while an empty list is returned as the caller's
        // own instance.
        if (textTerms == null) {
            return Lists.newArrayList();
        }
        if (textTerms.isEmpty()) {
            return textTerms;
        }

        // Same detail-map handling as the string form, keyed by the same step name.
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

        // The step name and trace array are forwarded to the processor unchanged.
        return processor.process(this.getProprocessInfo().name(), textTerms, processTrace);
    }

}
