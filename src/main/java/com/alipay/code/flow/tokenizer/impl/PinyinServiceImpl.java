/*
 * Pinyin conversion step registered as a tokenizer. Each input form goes to an injected
 * PinyinProcessor together with a style code and a keep-character flag, and the returned list
 * becomes the tokens. The string and CharTerm forms call overloads of toPinyin, while the TextTerm
 * form calls termsToPinyin. Null or empty lists return an empty list first.
 */
package com.alipay.code.flow.tokenizer.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.tokenizer.Tokenizer;
import com.alipay.code.preprocess.processors.PinyinProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

/**
 * To pinyin Processor，支持中文转拼音
 *
 */
@ParamsInfo(values = {"style_code", "拼音的格式代码，默认为1，0-标准拼音，1-数字表示声调，2-无声调，3-输入法头", "keep_char", "无拼音时是否保留原字符"})
@PreprocessInfo(flow = true, name = "ToPinyin", desc = "中文转拼音")
public class PinyinServiceImpl extends Tokenizer {
    @Inject
    private PinyinProcessor processor;

    // Style code used when params has no style_code; the ParamsInfo annotation lists the codes
    // this parameter takes.
    private static final int DEFAULT_STYLE_CODE = 1;

    @Override
    public List<String> execute(String input, JSONObject params, Map<String, Object> logDetail) {
        if (d.b(input)) {
            return Lists.newArrayList();
        }
        int styleCode = getIntegerParam(params, "style_code", DEFAULT_STYLE_CODE);
        // Both options are read on each call rather than stored, since one eager singleton
        // instance serves every flow that uses ToPinyin.
        boolean keepChar = getBooleanParam(params, "keep_char", false);
        return processor.toPinyin(input, styleCode, keepChar);
    }

    @Override
    public List<String> execute(List<CharTerm> pt, JSONObject params, Map<String, Object> logDetail) {
        if (pt == null || pt.isEmpty()) {
            return Lists.newArrayList();
        }
        int styleCode = getIntegerParam(params, "style_code", DEFAULT_STYLE_CODE);
        boolean keepChar = getBooleanParam(params, "keep_char", false);
        return processor.toPinyin(pt, styleCode, keepChar);
    }

    @Override
    public List<String> execute(List<TextTerm> input, JSONObject params) {
        if (input == null || input.isEmpty()) {
            return Lists.newArrayList();
        }
        int styleCode = getIntegerParam(params, "style_code", DEFAULT_STYLE_CODE);
        boolean keepChar = getBooleanParam(params, "keep_char", false);
        // TextTerm input uses a separate method name on the processor instead of another toPinyin
        // overload, but it takes the same style code and flag.
        return processor.termsToPinyin(input, styleCode, keepChar);
    }
}
