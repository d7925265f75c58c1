/*
 * Separator-based splitting step that hands each input form, together with a separator, to an
 * injected NatureTokenizer. Null or empty term lists return an empty list without calling it.
 */
package com.alipay.code.flow.tokenizer.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.tokenizer.Tokenizer;
import com.alipay.code.segment.tokenizers.NatureTokenizer;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

/**
 * 按照某个符号分词
 *
 */
@ParamsInfo(values = {"separator", "输入文本的分隔符"})
@PreprocessInfo(flow = true, name = "NatureTokenizer", desc = "根据分隔符分词")
public class NatureSegmentServiceImpl extends Tokenizer {
    @Inject
    private NatureTokenizer tokenizer;

    // Used when params has no separator, so by default input is split on a single space; the same
    // default applies to all three input forms.
    private static final String DEFAULT_SEPARATOR = " ";


    @Override
    public List<String> execute(String input, JSONObject params, Map<String, Object> logDetail) {
        if (d.b(input)) {
            return Lists.newArrayList();
        }
        // The separator is read on each call rather than stored, so flows that share this one
        // singleton instance can use different separators.
        String separator = getStringParam(params, "separator", DEFAULT_SEPARATOR);
        return tokenizer.tokenize(input, separator);
    }

    @Override
    public List<String> execute(List<CharTerm> pt, JSONObject params, Map<String, Object> logDetail) {
        if (pt == null || pt.isEmpty()) {
            return Lists.newArrayList();
        }
        String separator = getStringParam(params, "separator", DEFAULT_SEPARATOR);
        return tokenizer.tokenizeCharTerm(pt, separator);
    }

    @Override
    public List<String> execute(List<TextTerm> input, JSONObject params) {
        if (input == null || input.isEmpty()) {
            return Lists.newArrayList();
        }
        String separator = getStringParam(params, "separator", DEFAULT_SEPARATOR);
        return tokenizer.tokenizeTextTerm(input, separator);
    }
}
