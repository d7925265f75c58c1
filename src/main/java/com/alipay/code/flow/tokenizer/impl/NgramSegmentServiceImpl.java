/*
 * N-gram splitting step backed by an injected NgramTokenizer, with the gram length taken from the
 * length parameter, or 3 when it is absent. Only the string form reads separator and passes it on;
 * the CharTerm and TextTerm forms pass only the length. Null or empty term lists return an empty
 * list.
 */
package com.alipay.code.flow.tokenizer.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.tokenizer.Tokenizer;
import com.alipay.code.segment.tokenizers.NgramTokenizer;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

/**
 * Ngram Tokenizer
 *
 */
@ParamsInfo(values = {"length", "次元的长度", "separator", "输入为分词时的分隔符"})
@PreprocessInfo(flow = true, name = "NgramTokenizer", desc = "N-gram自动分词")
public class NgramSegmentServiceImpl extends Tokenizer {
    @Inject
    private NgramTokenizer tokenizer;

    // Default for length when params omit it; a value given in params replaces it for that call
    // only.
    private static final int GRAM_LENGTH = 3;

    // Default separator, used only by the string overload.
    private static final String DEFAULT_SEPARATOR = "";

    @Override
    public List<String> execute(String input, JSONObject params, Map<String, Object> logDetail) {
        if (d.b(input)) {
            return Lists.newArrayList();
        }
        String separator = getStringParam(params, "separator", DEFAULT_SEPARATOR);
        int length = getIntegerParam(params, "length", GRAM_LENGTH);
        return tokenizer.tokenize(input, separator, length);
    }

    @Override
    public List<String> execute(List<CharTerm> pt, JSONObject params, Map<String, Object> logDetail) {
        if (pt == null || pt.isEmpty()) {
            return Lists.newArrayList();
        }
        // No separator is read here because the CharTerm method of NgramTokenizer is called with
        // only the list and the length.
        int length = getIntegerParam(params, "length", GRAM_LENGTH);
        return tokenizer.tokenizeCharTerm(pt, length);
    }

    @Override
    public List<String> execute(List<TextTerm> input, JSONObject params) {
        if (input == null || input.isEmpty()) {
            return Lists.newArrayList();
        }
        int length = getIntegerParam(params, "length", GRAM_LENGTH);
        return tokenizer.tokenizeTextTerm(input, length);
    }
}
