/*
 * Subword segmentation step that reduces every input form to one string and passes it to an
 * injected BertFullTokenizer, reading nothing from params.
 */
package com.alipay.code.flow.tokenizer.impl;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.tokenizer.Tokenizer;
import com.alipay.code.segment.tokenizers.BertFullTokenizer;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

/**
 * Bert的Tokenizer，支持中文分词
 *
 */
@PreprocessInfo(flow = true, name = "BertFullTokenizer", desc = "GoogleBERT分词")
public class BertSegmentServiceImpl extends Tokenizer {

    @Inject
    private BertFullTokenizer bertFullTokenizer;

    @Override
    public List<String> execute(String input, JSONObject params, Map<String, Object> logDetail) {
        // There is no empty-input check, so the result for empty or null input is whatever
        // BertFullTokenizer returns.
        return bertFullTokenizer.tokenize(input);
    }

    @Override
    public List<String> execute(List<CharTerm> pt, JSONObject params, Map<String, Object> logDetail) {
        //按字符级进行输入
        StringBuffer sb = new StringBuffer();
        // CharTerm names are concatenated with no separator, so term boundaries from earlier steps
        // are not passed on and the tokenizer splits the joined text itself. pt must be non-null.
        for (CharTerm charTerm : pt) {
            sb.append(charTerm.getName());
        }
        return bertFullTokenizer.tokenize(sb.toString());
    }

    @Override
    public List<String> execute(List<TextTerm> input, JSONObject params) {
        return bertFullTokenizer.tokenize(TextTermUtils.termsToString(input));
    }
}
