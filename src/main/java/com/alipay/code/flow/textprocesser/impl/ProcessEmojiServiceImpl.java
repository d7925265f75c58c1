/*
 * Detects emoji and clears, replaces or converts them to text, using the injected EmojiProcessor.
 * Each execute reads placeholder, with_mark and to_text. The string and CharTerm forms encode
 * to_text by passing a null placeholder. The TextTerm form passes toText as a separate argument
 * and keeps the placeholder. Details go into a map under this step's preprocess name when one is
 * supplied, or into the ProcessTrace array in the TextTerm form.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.EmojiProcessor;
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
 * 清除或替换表情符号：{@link ProcessEmojiServiceImpl}
 */
@PreprocessInfo(name = "ProcessEmoji", desc = "清除或替换表情符号", flow = true)
@ParamsInfo(values = { "placeholder", "字符替换的占位符，默认为空字符", "to_text", "将表情符转换未文本", "with_mark",
        "表情符转文本时，是否设置区分标识" })
public class ProcessEmojiServiceImpl extends TextProcess {

    // Fallback placeholder when the parameter supplies none.
    private static final String DEFAULT_PLACEHOLDER = "";

    // Injected by Guice and used by every method.
    @Inject
    private EmojiProcessor      processor;

    @Override
    public List<JSONObject> detect(String text, JSONObject param) {

        // Blank or whitespace-only text returns a new empty list with no processor call.
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }

        return processor.detect(text);
    }

    @Override
    public List<JSONObject> detect(List<CharTerm> chars, JSONObject param) {
        // Null and empty lists both give a new empty list.
        if (chars == null || chars.isEmpty()) {
            return Lists.newArrayList();
        }

        return processor.detect(chars);
    }

    @Override
    public String execute(String text, JSONObject param, Map<String, Object> processDetailMap) {
        // When d.b holds for the text, an empty string is returned before any parameter is read.
        if (d.b(text)) {
            return "";
        }

        String placeholder = this.getStringParam(param, "placeholder", DEFAULT_PLACEHOLDER);
        // with_mark falls back to true, so marks are requested unless the parameter sets false.
        boolean addMark = this.getBooleanParam(param, "with_mark", true);

        // A whitespace-only placeholder such as "  " becomes "", so blank values act like the
        // default.
        if (StringUtils.isBlank(placeholder)) {
            placeholder = "";
        }

        // to_text overrides any placeholder; for example, placeholder "*" with to_text true still
        // passes null to the processor.
        if (this.getBooleanParam(param, "to_text", false)) {
            placeholder = null;
        }

        // The detail list exists only with a map and is stored after the call under the step name;
        // otherwise null is passed.
        if (processDetailMap != null) {
            ArrayList<String> processDetailList = Lists.newArrayList();
            String handledText = processor.process(text, placeholder, addMark, processDetailList);
            processDetailMap.put(this.getProprocessInfo().name(), processDetailList);
            return handledText;
        }
        return processor.process(text, placeholder, addMark, null);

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

        // Starts at "" and takes the parameter only when it is non-blank, which gives the same
        // result as the string form's normalization.
        String placeholder = "";
        String param_placeholder = this.getStringParam(param, "placeholder", DEFAULT_PLACEHOLDER);
        boolean addMark = this.getBooleanParam(param, "with_mark", true);

        if (!StringUtils.isBlank(param_placeholder)) {
            placeholder = param_placeholder;
        }

        // As in the string form, to_text replaces the placeholder with null before the processor
        // call.
        if (this.getBooleanParam(param, "to_text", false)) {
            placeholder = null;
        }

        if (processDetailMap != null) {
            ArrayList<String> processDetailList = Lists.newArrayList();
            List<CharTerm> result = processor.process(textTerms, placeholder, addMark, processDetailList);
            processDetailMap.put(this.getProprocessInfo().name(), processDetailList);
            return result;
        } else {
            return processor.process(textTerms, placeholder, addMark, null);
        }
    }

    @Override
    public List<TextTerm> execute(List<TextTerm> textTerms, JSONObject param, ProcessTrace[] processTrace) {
        // Null and empty lists are handled as in the other execute methods.
        if (textTerms == null) {
            return Lists.newArrayList();
        }
        if (textTerms.isEmpty()) {
            return textTerms;
        }

        String placeholder = this.getStringParam(param, "placeholder", DEFAULT_PLACEHOLDER);
        boolean addMark = this.getBooleanParam(param, "with_mark", true);
        // Blank placeholders are normalized to "" here too, but the placeholder is never set to
        // null in this form.
        if (StringUtils.isBlank(placeholder)) {
            placeholder = "";
        }

        // to_text is passed as its own argument, so the processor receives both the placeholder
        // and the flag, along with the step name and trace array.
        boolean toText = this.getBooleanParam(param, "to_text", false);
        return processor.process(this.getProprocessInfo().name(), textTerms, placeholder, toText, addMark,
            processTrace);
    }
}
