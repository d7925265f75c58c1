/*
 * Character-level segmentation step that passes each input form to the matching method of an
 * injected CharTokenizer, using no params. The list forms return an empty list for null or empty
 * input.
 */
package com.alipay.code.flow.tokenizer.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.tokenizer.Tokenizer;
import com.alipay.code.segment.tokenizers.CharTokenizer;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

/**
 * 字符级别自动分词
 *
 */
@PreprocessInfo(flow = true, name = "CharTokenizer", desc = "字符级自动分词")
public class CharSegmentServiceImpl extends Tokenizer {
    @Inject
    private CharTokenizer tokenizer;

    /**
     * Input that passes the early-return check goes straight to CharTokenizer.tokenize, and its
     * list is returned unchanged.
     */
    @Override
    public List<String> execute(String input, JSONObject params, Map<String, Object> logDetail) {
        if (d.b(input)) {
            return Lists.newArrayList();
        }
        return tokenizer.tokenize(input);
    }

    @Override
    public List<String> execute(List<CharTerm> pt, JSONObject params, Map<String, Object> logDetail) {
        if (pt == null || pt.isEmpty()) {
            return Lists.newArrayList();
        }
        return tokenizer.tokenizeCharTerm(pt);
    }

    @Override
    public List<String> execute(List<TextTerm> input, JSONObject params) {
        if (input == null || input.isEmpty()) {
            return Lists.newArrayList();
        }
        return tokenizer.tokenizeTextTerm(input);
    }
}
